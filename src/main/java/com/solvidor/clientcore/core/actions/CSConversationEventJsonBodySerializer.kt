/*
 * Round-trips CSConversationEventJsonBody with no wrapper level: any JSON object decodes into it
 * with no field checks, and encoding writes back that same object.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

/**
 * Writes the wrapped JSON object as the body itself, unchanged.
 */
internal object CSConversationEventJsonBodySerializer : KSerializer<CSConversationEventJsonBody> {
    /**
     * The descriptor is JsonObject's, so formats treat this type as a plain JSON object.
     */
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: CSConversationEventJsonBody) =
        encoder.encodeSerializableValue(JsonObject.serializer(), value.jsonObject)

    override fun deserialize(decoder: Decoder) =
        CSConversationEventJsonBody(decoder.decodeSerializableValue(JsonObject.serializer()))
}
