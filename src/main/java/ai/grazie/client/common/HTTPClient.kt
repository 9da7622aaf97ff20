package ai.grazie.client.common

import ai.grazie.client.common.model.RequestOptions
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers

class HTTPResponse(val bytes: ByteArray?)

private val http = HttpClient.newHttpClient()

private fun post(url: String, body: String) = HttpRequest.newBuilder(URI(url))
    .header("Content-Type", "application/json")
    .POST(HttpRequest.BodyPublishers.ofString(body))
    .build()

class HTTPClient {
    fun send(url: String, body: String, options: RequestOptions) =
        HTTPResponse(http.send(post(url, body), BodyHandlers.ofByteArray()).body())
}

class SuspendableHTTPClient {
    suspend fun send(url: String, body: String, options: RequestOptions) = call(post(url, body))

    suspend fun get(url: String, options: RequestOptions) = call(HttpRequest.newBuilder(URI(url)).build())

    private suspend fun call(request: HttpRequest) =
        HTTPResponse(http.sendAsync(request, BodyHandlers.ofByteArray()).await().body())
}
