/*
 * Prefixes each API path with the base url and passes the call to a SuspendableHTTPClient.
 */
package ai.grazie.client.common.cloud

import ai.grazie.client.common.SuspendableHTTPClient
import ai.grazie.client.common.extensions.send
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.model.cloud.API

class SuspendableCloudClient(private val url: String, private val client: SuspendableHTTPClient = SuspendableHTTPClient()) {
    suspend fun send(api: API, body: String, options: RequestOptions) = client.send(url + api.path, body, options)

    /**
     * Resolves to the extension that posts an empty body.
     */
    suspend fun send(api: API, options: RequestOptions) = client.send(url + api.path, options)

    suspend fun get(api: API, options: RequestOptions) = client.get(url + api.path, options)
}
