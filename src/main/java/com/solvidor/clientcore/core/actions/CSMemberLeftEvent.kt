/*
 * Converts a stored member:left record into MemberLeftConversationEvent, keeping its id and
 * timestamp and converting the body with toMemberEventBody.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MemberLeftConversationEvent
import kotlinx.serialization.Serializable

/**
 * The history form of a member:left event; the sender comes from _embedded.
 */
@Serializable
internal data class CSMemberLeftEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: CSMemberEventBody
) : CSConversationEvent {
    /**
     * The argument supplies the conversation id, so a null conversation_id on the record does no
     * harm here; From receives _embedded as it is.
     */
    override fun toConversationEvent(conversationId: String) =
        MemberLeftConversationEvent(id, timestamp, conversationId, From(_embedded), body.toMemberEventBody())
}
