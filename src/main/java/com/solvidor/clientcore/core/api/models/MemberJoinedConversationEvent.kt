/*
 * Member-joined event that carries the shared MemberEvent fields: id, timestamp, conversation,
 * sender and body.
 */
package com.solvidor.clientcore.core.api.models

data class MemberJoinedConversationEvent(
    override val id: Int,
    override val timestamp: String,
    override val conversationId: String,
    override val from: From,
    override val body: MemberEvent.Body
) : MemberEvent
