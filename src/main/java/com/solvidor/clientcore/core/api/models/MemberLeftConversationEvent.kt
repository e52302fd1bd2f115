/*
 * Member-left event whose fields match the joined event exactly, so only the class tells them
 * apart.
 */
package com.solvidor.clientcore.core.api.models

data class MemberLeftConversationEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    override val body: MemberEvent.Body
) : MemberEvent
