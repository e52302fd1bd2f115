package com.solvidor.clientcore.core.api.models

/**
 * A page of conversations.
 * @property conversations List of conversations on the page.
 */
data class ConversationsPage(

    val conversations: List<Conversation>,

    override val previousCursor: String? = null,

    override val nextCursor: String? = null
): Page
