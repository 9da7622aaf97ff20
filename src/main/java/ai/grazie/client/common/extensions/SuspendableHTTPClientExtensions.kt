/*
 * Posts to a url with an empty string as body, with default options unless some are given.
 */
package ai.grazie.client.common.extensions

import ai.grazie.client.common.SuspendableHTTPClient
import ai.grazie.client.common.model.RequestOptions

suspend fun SuspendableHTTPClient.send(url: String, options: RequestOptions = RequestOptions()) = send(url, "", options)
