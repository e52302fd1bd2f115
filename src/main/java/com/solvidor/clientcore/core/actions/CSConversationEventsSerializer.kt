/*
 * Picks the concrete CSConversationEvent class to decode by reading the JSON type string before
 * full decoding. Custom types match by prefix and four others match exactly. Anything else becomes
 * an unknown event, so new types do not fail.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object CSConversationEventsSerializer : JsonContentPolymorphicSerializer<CSConversationEvent>(
    CSConversationEvent::class
) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out CSConversationEvent> {

        // A missing type field becomes an empty string, which matches no branch and falls to the
        // unknown event.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content ?:""
        return when {
            // The prefix check runs first, so every custom: type goes to CSCustomEvent before the
            // exact comparisons.
            type.startsWith(CSConversationEventType.CUSTOM.jsonType) -> CSCustomEvent.serializer()
            type == CSConversationEventType.MEMBER_INVITED.jsonType -> CSMemberInvitedEvent.serializer()
            type == CSConversationEventType.MEMBER_JOINED.jsonType -> CSMemberJoinedEvent.serializer()
            type == CSConversationEventType.MEMBER_LEFT.jsonType -> CSMemberLeftEvent.serializer()
            type == CSConversationEventType.MESSAGE.jsonType -> CSMessageEvent.serializer()
            // Enum types with no branch here, such as message:seen, ephemeral or the delivery
            // events, fall to CSUnknownConversationEvent.
            type ==CSConversationEventType.EVENT_DELETE.jsonType ->CSEventDelete.serializer()
            else -> { CSUnknownConversationEvent.serializer()
            }
        }
    }

}
