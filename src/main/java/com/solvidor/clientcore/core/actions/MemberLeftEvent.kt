/*
 * Decodes a serialized member-left message and converts it into the conversation-level member-left
 * event.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.api.models.MemberLeftConversationEvent
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input; timestamp, type, body, id and cid are
 * required, and decoding fails without them.
 */
@Serializable
internal data class MemberLeftEvent(
    override val body: MemberLeftBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val application_id: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketConversationEvent {

    /**
     * The sender is built from _embedded, not from the from string; user and channel are converted
     * into the member event body.
     */
    override fun toConversationEvent(): ConversationEvent = MemberLeftConversationEvent(
        id,
        timestamp,
        cid,
        From(_embedded),
        MemberEvent.Body(
            body.user.toUser(),
            body.member_id,
            body.channel.toChannel()
        )
    )
}
