// Stand-in for the cloud server, which can't be had here: it answers every request with the CBOR
// encoding of the string map in its JSON body (none is an empty map) plus the request's "method" and "path".
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.json.Json
import java.net.InetSocketAddress

fun startCloudStub(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        val content = if (body.isEmpty()) emptyMap() else Json.decodeFromString<Map<String, String>>(body)
        val answer = Cbor.encodeToByteArray(content + mapOf("method" to exchange.requestMethod, "path" to exchange.requestURI.path))
        exchange.sendResponseHeaders(200, answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }
    start()
}
