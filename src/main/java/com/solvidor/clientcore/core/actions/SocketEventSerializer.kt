/*
 * Picks a concrete SocketEvent deserializer for each incoming JSON object by reading its "type"
 * string. The when branches are checked in order, and the first match wins. Most branches compare
 * the type to a literal or to a CSConversationEventType jsonType for exact equality. Only the
 * custom branch matches by prefix. Any type that no branch accepts makes the method throw
 * IgnoredSerializerException carrying that type string, so no event is produced.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.ws.IgnoredSerializerException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Suppress("CyclomaticComplexMethod")
internal object SocketEventSerializer :
    JsonContentPolymorphicSerializer<SocketEvent>(SocketEvent::class) {
    /**
     * Reads only the discriminator field; the chosen serializer then decodes the whole element,
     * type field included.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out SocketEvent> {
        // jsonObject throws if the element is not a JSON object, and jsonPrimitive throws if
        // "type" is an array or object. A missing "type" key falls back to an empty string, so the
        // when below compares against a non-null value.
        val type = element.jsonObject["type"]?.jsonPrimitive?.content ?: ""

        // Order matters only for the prefix test at the end. Because it comes last, any exact type
        // above it is matched first, even if that type shares the custom prefix.
        return when {
            // Session
            type == "session:success" -> SessionSuccessEvent.serializer()
            // Membership
            type == "member:media" -> MemberMediaEvent.serializer()
            // Conversation
            type == CSConversationEventType.MEMBER_INVITED.jsonType
            -> MemberInvitedEvent.serializer()

            type == CSConversationEventType.MEMBER_JOINED.jsonType
            -> MemberJoinedEvent.serializer()

            type == CSConversationEventType.MEMBER_LEFT.jsonType
            -> MemberLeftEvent.serializer()

            type == CSConversationEventType.MESSAGE.jsonType
            -> MessageEvent.serializer()

            type == CSConversationEventType.EPHEMERAL.jsonType
            -> EphemeralEvent.serializer()

            type == CSConversationEventType.EVENT_DELETE.jsonType
            -> DeleteEvent.serializer()

            // Message status
            type == CSConversationEventType.MESSAGE_DELIVERED.jsonType
            -> MessageDeliveredSocketEvent.serializer()

            type == CSConversationEventType.MESSAGE_REJECTED.jsonType
            -> MessageRejectedSocketEvent.serializer()

            type == CSConversationEventType.MESSAGE_SUBMITTED.jsonType
            -> MessageSubmittedSocketEvent.serializer()

            type == CSConversationEventType.MESSAGE_UNDELIVERABLE.jsonType
            -> MessageUndeliverableSocketEvent.serializer()

            type == CSConversationEventType.MESSAGE_SEEN.jsonType
            -> MessageSeenSocketEvent.serializer()

            // RTC
            type == "rtc:answer" -> RTCAnswerEvent.serializer()
            type == "rtc:hangup" -> RTCHangupEvent.serializer()
            type == "rtc:transfer" -> RTCTransferEvent.serializer()

            // Audio
            type == "audio:say" -> AudioSayEvent.serializer()
            // Exact equality keeps "audio:say" and "audio:say:done" apart even though one string
            // begins with the other.
            type == "audio:say:done" -> AudioSayDoneEvent.serializer()
            type == "audio:mute:on" -> AudioMuteOnEvent.serializer()
            type == "audio:mute:off" -> AudioMuteOffEvent.serializer()
            type == "audio:earmuff:on" -> AudioEarmuffOnEvent.serializer()
            type == "audio:earmuff:off" -> AudioEarmuffOffEvent.serializer()
            type == "audio:dtmf" -> AudioDTMFEvent.serializer()

            // Leg
            type == "leg:status:update" -> LegStatusUpdateEvent.serializer()

            // Session lifecycle
            type == "session:update-token:success" -> SessionUpdateTokenSuccessEvent.serializer()
            type == "session:logged-out" -> SessionLogoutSuccessEvent.serializer()
            type == "session:terminated" -> SessionTerminatedEvent.serializer()
            // "session:error:invalid" further down maps to this same SessionInvalidEvent class, so
            // two wire types produce one event.
            type == "session:invalid" -> SessionInvalidEvent.serializer()

            // Errors
            type == "session:error:invalid" -> SessionInvalidEvent.serializer()
            type == "system:error:expired-token" -> SessionExpiredTokenEvent.serializer()
            // Both the system and the user error types decode to SessionInvalidTokenEvent.
            type == "system:error:invalid-token" ||
                type == "user:error:invalid-user" -> SessionInvalidTokenEvent.serializer()
            type == "session:error:max-open-sessions" ->
                SessionMaxOpenEvent.serializer()
            type == "system:error:permission" ->
                AuthorizationErrorEvent.serializer()

            // Custom
            type.startsWith(CSConversationEventType.CUSTOM.jsonType) ->
                CustomEvent.serializer()

            else -> throw IgnoredSerializerException(type)
        }
    }
}
