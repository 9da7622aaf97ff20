/*
 * Sends HTTP requests through one shared java.net.http client, either blocking or suspending, and
 * wraps each reply's body bytes in an HTTPResponse. POST requests carry the given string as a JSON
 * body. Any status outside 200..299 throws IllegalStateException instead of returning a response.
 */
package ai.grazie.client.common

import ai.grazie.client.common.model.RequestOptions
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.net.http.HttpResponse.BodyHandlers

class HTTPResponse(val bytes: ByteArray?)

/**
 * Created once and reused by every request from both client classes.
 */
private val http = HttpClient.newHttpClient()

private fun response(answer: HttpResponse<ByteArray>): HTTPResponse {
    /**
     * A 404 or 500 throws here with the status in the message, so callers never see that body.
     */
    check(answer.statusCode() in 200..299) { "HTTP status ${answer.statusCode()}" }
    return HTTPResponse(answer.body())
}

private fun post(url: String, body: String) = HttpRequest.newBuilder(URI(url))
    .header("Content-Type", "application/json")
    .POST(HttpRequest.BodyPublishers.ofString(body))
    .build()

class HTTPClient {
    fun send(url: String, body: String, options: RequestOptions) =
        response(http.send(post(url, body), BodyHandlers.ofByteArray()))
}

class SuspendableHTTPClient {
    suspend fun send(url: String, body: String, options: RequestOptions) = call(post(url, body))

    suspend fun get(url: String, options: RequestOptions) = call(HttpRequest.newBuilder(URI(url)).build())

    /**
     * await suspends the coroutine until the async send completes, where HTTPClient.send blocks
     * its thread.
     */
    private suspend fun call(request: HttpRequest) =
        response(http.sendAsync(request, BodyHandlers.ofByteArray()).await())
}
