/*
 * Suspending forms of the JSON-out, CBOR-in exchange for SuspendableHTTPClient, plus two that send
 * no body and only decode the CBOR reply. Each reads the reply bytes with !!, so a reply without
 * bytes throws a NullPointerException.
 */
package ai.grazie.client.cbor.extensions

import ai.grazie.client.common.SuspendableHTTPClient
import ai.grazie.client.common.extensions.send
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.utils.cbor.CBOR
import ai.grazie.utils.json.JSON
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

suspend fun <I, O> SuspendableHTTPClient.sendAndGet(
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

/**
 * Resolves both serializers from the reified types and hands off to the explicit-serializer form.
 */
suspend inline fun <reified I, reified O> SuspendableHTTPClient.sendAndGet(
    url: String,
    content: I,
    options: RequestOptions = RequestOptions(),
    json: JSON = JSON.Default,
    cbor: CBOR = CBOR.Default,
): O = sendAndGet(url, content, serializer<I>(), serializer<O>(), options, json, cbor)


/**
 * Only options go with the request; output decides how the CBOR reply is read.
 */
suspend fun <O> SuspendableHTTPClient.sendAndGet(
    api: String,
    output: KSerializer<O>,
    options: RequestOptions = RequestOptions(),
    cbor: CBOR = CBOR.Default
): O =
    send(api, options)
        .bytes!!
        .let { cbor.parse(output, it) }

/**
 * serializer<O>() decodes the bytes of the response that the inner get call returns.
 */
suspend inline fun <reified O> SuspendableHTTPClient.get(
    url: String,
    options: RequestOptions = RequestOptions(),
    cbor: CBOR = CBOR.Default,
): O =
    get(url, options)
        .bytes!!
        .let { cbor.parse(serializer<O>(), it) }
