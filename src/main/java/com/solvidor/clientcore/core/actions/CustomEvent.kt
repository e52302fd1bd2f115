/*
 * Decodes a socket event's JSON text into CustomEvent through the companion parse, then maps it to
 * the API-level CustomConversationEvent: cid becomes conversationId, the optional _embedded
 * section goes to From, and the JSON body is carried as its string form.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.CustomConversationEvent
import com.solvidor.clientcore.core.api.models.From
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class CustomEvent (
    override val body: JsonObject,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {
    override fun toConversationEvent(): ConversationEvent {
        return CustomConversationEvent(
            id = id,
            timestamp = timestamp,
            conversationId = cid,
            from = From(_embedded),
            body = body.toString(),
            eventType = type
        )
    }
    companion object {
        /**
         * Throws if the text is malformed or lacks timestamp or type; unknown-key handling depends
         * on the supplied decoder.
         */
        fun parse(event: UnknownSocketEvent, decoder: Json): CustomEvent {
            return decoder.decodeFromString(event.event)
        }
    }
}
