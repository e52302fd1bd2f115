/*
 * Carries a member-invited conversation event: its id, timestamp, conversation, sender and the
 * shared MemberEvent body.
 */
package com.solvidor.clientcore.core.api.models

data class MemberInvitedConversationEvent internal constructor(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    override val body: MemberEvent.Body
) : MemberEvent
