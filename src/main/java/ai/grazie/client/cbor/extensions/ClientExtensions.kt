/*
 * Posts a request body encoded as JSON and decodes the reply bytes as CBOR, as extensions on
 * HTTPClient. One form takes explicit serializers; the other finds them from the reified type
 * arguments.
 */
package ai.grazie.client.cbor.extensions

import ai.grazie.client.common.HTTPClient
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.utils.cbor.CBOR
import ai.grazie.utils.json.JSON
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * A reply without bytes makes the !! throw a NullPointerException before any CBOR parsing.
 */
fun <I, O> HTTPClient.sendAndGet(
    url: String,
    content: I,
    input: KSerializer<I>,
    output: KSerializer<O>,
    options: RequestOptions = RequestOptions(),
    json: JSON = JSON.Default,
    cbor: CBOR = CBOR.Default,
): O =
    send(url, json.string(input, content), options)
        .bytes!!
        .let { cbor.parse(output, it) }

inline fun <reified I, reified O> HTTPClient.sendAndGet(
    url: String,
    content: I,
    options: RequestOptions = RequestOptions(),
    json: JSON = JSON.Default,
    cbor: CBOR = CBOR.Default,
): O =
    send(url, json.string(serializer<I>(), content), options)
        .bytes!!
        .let { cbor.parse(serializer<O>(), it) }
