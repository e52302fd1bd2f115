package com.solvidor.clientcore.core.api

/**
 * Information about a member join event.
 * @param conversationId The ID of the conversation being joined.
 * @param memberId The ID of the member who joined the conversation.
 */
public data class MemberJoinInfo (
    public val conversationId: String,
    public val memberId: String
)
