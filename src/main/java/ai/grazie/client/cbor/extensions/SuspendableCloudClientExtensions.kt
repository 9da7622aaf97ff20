package ai.grazie.client.cbor.extensions

import ai.grazie.client.common.cloud.SuspendableCloudClient
import ai.grazie.client.common.model.RequestOptions
import ai.grazie.model.cloud.API
import ai.grazie.utils.cbor.CBOR
import ai.grazie.utils.json.JSON
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * Send request to the cloud and parse response via CBOR.
 */
suspend fun <I, O> SuspendableCloudClient.sendAndGet(
    api: API,
    content: I,
    input: KSerializer<I>,
    output: KSerializer<O>,
    options: RequestOptions = RequestOptions(),
    json: JSON = JSON.Default,
    cbor: CBOR = CBOR.Default
): O = cbor.parse(output, send(api, json.string(input, content), options).bytes!!)

/**
 * Send request to the cloud and parse response via CBOR.
 */
suspend inline fun <reified I, reified O> SuspendableCloudClient.sendAndGet(
    api: API,
    content: I,
    options: RequestOptions = RequestOptions(),
    json: JSON = JSON.Default,
    cbor: CBOR = CBOR.Default
): O = sendAndGet(api, content, serializer<I>(), serializer<O>(), options, json, cbor)

/**
 * Send request to the cloud and parse response via CBOR.
 */
suspend fun <O> SuspendableCloudClient.sendAndGet(
    api: API,
    output: KSerializer<O>,
    options: RequestOptions = RequestOptions(),
    cbor: CBOR = CBOR.Default
): O = cbor.parse(output, send(api, options).bytes!!)

/**
 * Send request to the cloud and parse response via CBOR.
 */
suspend inline fun <reified O> SuspendableCloudClient.get(
    api: API,
    options: RequestOptions = RequestOptions(),
    cbor: CBOR = CBOR.Default
): O = cbor.parse(serializer<O>(), get(api, options).bytes!!)
