/*
 * Decodes a JSON conversation event into a concrete class chosen from the event's "type" field,
 * with no class discriminator needed. The type string is looked up in a table of known
 * serializers, and any type not in the table falls back to the unknown-event class.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object CSConversationEventSerializer :
    JsonContentPolymorphicSerializer<CSConversationEvent>(CSConversationEvent::class) {
    private val serializersMap: Map<String, KSerializer<out CSConversationEvent>> = mapOf(
        CSConversationEventType.MEMBER_INVITED.jsonType to CSMemberInvitedEvent.serializer(),
        CSConversationEventType.MEMBER_JOINED.jsonType to CSMemberJoinedEvent.serializer(),
        CSConversationEventType.MEMBER_LEFT.jsonType to CSMemberLeftEvent.serializer(),
        CSConversationEventType.MESSAGE.jsonType to CSMessageEvent.serializer()
    )

    override fun selectDeserializer(element: JsonElement): KSerializer<out CSConversationEvent> {
        // Throws if the element is not a JSON object; a missing "type" key gives null.
        val eventType = element.jsonObject["type"]?.jsonPrimitive?.content

        // A null or unrecognised type decodes as an unknown event instead of failing.
        return serializersMap[eventType] ?: CSUnknownConversationEvent.serializer()
    }
}
