/*
 * Wraps a kotlinx Cbor instance to decode bytes into a value; Default uses the library's default
 * Cbor settings.
 */
package ai.grazie.utils.cbor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.cbor.Cbor

class CBOR(private val cbor: Cbor) {
    fun <T> parse(deserializer: DeserializationStrategy<T>, bytes: ByteArray): T = cbor.decodeFromByteArray(deserializer, bytes)

    companion object {
        val Default = CBOR(Cbor)
    }
}
