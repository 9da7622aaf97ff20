/*
 * Wraps a kotlinx Json instance to encode a value as a JSON string; Default uses the library's
 * default Json settings.
 */
package ai.grazie.utils.json

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

class JSON(private val json: Json) {
    fun <T> string(serializer: SerializationStrategy<T>, value: T): String = json.encodeToString(serializer, value)

    companion object {
        val Default = JSON(Json)
    }
}
