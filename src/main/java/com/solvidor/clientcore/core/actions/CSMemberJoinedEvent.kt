/*
 * Converts a stored member:joined record into MemberJoinedConversationEvent, keeping its id and
 * timestamp and converting the body with toMemberEventBody.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberJoinedConversationEvent
import kotlinx.serialization.Serializable

/**
 * The history form of a member:joined event; the sender comes from _embedded.
 */
@Serializable
internal data class CSMemberJoinedEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSMemberEventBody
) : CSConversationEvent {
    /**
     * The conversation id is taken from the argument rather than the nullable conversation_id
     * field, and _embedded goes to From even when null.
     */
    override fun toConversationEvent(conversationId: String) =
        MemberJoinedConversationEvent(id, timestamp, conversationId, From(_embedded), body.toMemberEventBody())
}
