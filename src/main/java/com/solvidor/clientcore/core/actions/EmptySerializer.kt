/*
 * Supplies a JSON serializer for PostConversationEventRequestBody whose reading side always
 * throws, so decoding any such body fails.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement

// Deserialization of the polymorphic interface is not supported
internal object EmptySerializer : JsonContentPolymorphicSerializer<PostConversationEventRequestBody>(
    PostConversationEventRequestBody::class
) {
    /**
     * Runs on every decode and throws before looking at the element, so no JSON shape ever selects
     * a subtype.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<PostConversationEventRequestBody> {
        throw NotImplementedError("This polymorphic interface is not serializable.")
    }
}
