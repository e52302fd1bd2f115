/*
 * Decodes a socket payload for an invited member and converts it into the client's
 * ConversationEvent model. Wire fields map onto MemberInvitedConversationEvent: cid becomes
 * conversationId, and body.member_id becomes memberId. The nested user and channel are converted
 * through their own toUser and toChannel calls.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.api.models.MemberInvitedConversationEvent
import kotlinx.serialization.Serializable

/**
 * Property names keep the wire's snake_case keys. from, _embedded and application_id default to
 * null, so payloads lacking them still decode. When _embedded is absent, From receives null.
 */
@Serializable
internal data class MemberInvitedEvent(
    override val body: MemberInvited,
    override val id: Int,
    override val cid: String,
    val timestamp: String,
    override val from: String? = null,
    val _embedded: Embedded? = null,
    val application_id: String? = null,
    override val type: String
): SocketConversationEvent {
    /**
     * The sender comes from _embedded, not from the from string.
     */
    override fun toConversationEvent(): ConversationEvent = MemberInvitedConversationEvent(
        id = id,
        timestamp = timestamp,
        conversationId = cid,
        from = From(_embedded),
        body = MemberEvent.Body(
            user = body.user.toUser(),
            memberId = body.member_id,
            channel = body.channel.toChannel()
        )
    )
}
