/*
 * Deserializes a socket member-joined message and turns it into a MemberJoinedConversationEvent,
 * converting the nested user and channel through their own converters and building the sender from
 * the embedded data.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.api.models.MemberJoinedConversationEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberJoinedEvent(
    override val body: MemberJoined,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val _embedded: Embedded? = null,
    val timestamp: String,
    val application_id: String? = null,
    override val type: String
) : SocketConversationEvent {
    /**
     * The event takes its timestamp and cid from the message, while sender details come from
     * _embedded rather than the from string.
     */
    override fun toConversationEvent(): ConversationEvent =
        MemberJoinedConversationEvent(
            id,
            timestamp,
            cid,
            From(_embedded),
            MemberEvent.Body(body.user.toUser(), body.member_id, body.channel.toChannel())
        )
}
