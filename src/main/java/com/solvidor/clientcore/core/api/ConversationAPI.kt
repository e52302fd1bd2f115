package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User

/**
 * Both lookups report through a callback that gets either an error or a result.
 */
interface ConversationAPI {
    /**
     * Retrieves information about a particular conversation identified by an ID or name.
     * @param conversationIdOrName The ID or a name of the conversation to retrieve information about.
     */
    fun getConversation(
        conversationIdOrName: String,
        callback: (Exception?, Conversation?) -> Unit
    )

    /**
     * Retrieves information about a particular user identified by an ID or name.
     * @param userIdOrName The ID or a name of the user to retrieve information about.
     */
    fun getUser(userIdOrName: String, callback: (Exception?, User?) -> Unit)
}
