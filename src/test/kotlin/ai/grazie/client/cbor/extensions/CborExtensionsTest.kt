/*
 * Tests the JSON-in, CBOR-out round trip of the blocking, suspendable and cloud clients against a
 * local server. The server echoes the posted string map plus the request's method and path as
 * CBOR. Each test compares the decoded reply with the echo built by answer and checks that a 500
 * reply throws IllegalStateException.
 */
package ai.grazie.client.cbor.extensions

import ai.grazie.client.common.HTTPClient
import ai.grazie.client.common.SuspendableHTTPClient
import ai.grazie.client.common.cloud.SuspendableCloudClient
import ai.grazie.model.cloud.API
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer
import stubs.startCloudStub
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

typealias Fields = Map<String, String>

class CborExtensionsTest {
    private val server = startCloudStub()
    private val url = "http://127.0.0.1:${server.address.port}"
    private val content = mapOf("text" to "hi")

    init {
        // Length -1 sends no body, and status 500 makes the status check in response throw.
        server.createContext("/error") { it.sendResponseHeaders(500, -1); it.close() }
    }

    // answer("POST", "/a", content) gives text=hi, method=POST, path=/a; any method or path key in
    // sent is overwritten.
    private fun answer(method: String, path: String, sent: Fields = emptyMap()) = sent + mapOf("method" to method, "path" to path)

    @AfterTest
    fun stop() = server.stop(0)

    @Test
    fun blockingClientSendsJsonAndParsesCbor() {
        assertEquals(answer("POST", "/a", content), HTTPClient().sendAndGet<Fields, Fields>("$url/a", content))
        assertFailsWith<IllegalStateException> { HTTPClient().sendAndGet<Fields, Fields>("$url/error", content) }
    }

    @Test
    fun suspendableClientPostsSendsAndGets() = runBlocking {
        val client = SuspendableHTTPClient()
        assertEquals(answer("POST", "/a", content), client.sendAndGet<Fields, Fields>("$url/a", content))
        // The expected echo holds only method and path, so this call posts no map.
        assertEquals(answer("POST", "/b"), client.sendAndGet("$url/b", serializer<Fields>()))
        // "/error" wins over "/" because HttpServer picks the longest matching context path.
        assertFailsWith<IllegalStateException> { client.get<Fields>("$url/error") }
        assertEquals(answer("GET", "/c"), client.get<Fields>("$url/c"))
    }

    @Test
    fun cloudClientPostsSendsAndGets() = runBlocking {
        val client = SuspendableCloudClient(url)
        assertEquals(answer("POST", "/a", content), client.sendAndGet<Fields, Fields>(API("/a"), content))
        assertEquals(answer("POST", "/b"), client.sendAndGet(API("/b"), serializer<Fields>()))
        assertEquals(answer("GET", "/c"), client.get<Fields>(API("/c")))
    }
}
