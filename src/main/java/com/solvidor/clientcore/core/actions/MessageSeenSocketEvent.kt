/*
 * Decodes a socket "message seen" event with kotlinx.serialization and maps it to the API-level
 * MessageSeenEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EventStateBody
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageSeenEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MessageSeenSocketEvent(
    override val body: CSEventStateBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {
    /**
     * Passes id, timestamp and cid through and builds From from the nullable _embedded; the from
     * and type fields are not carried over.
     */
    override fun toConversationEvent(): ConversationEvent = MessageSeenEvent(
        id, timestamp, cid, From(_embedded), body.run {
            // Only eventId is copied from the socket body into the new EventStateBody.
            EventStateBody(eventId)
        }
    )
}
