/*
 * Decorator over ConversationAPI that logs each call's argument at info level under the
 * conversation API topic, then delegates to the wrapped API.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User

class ConversationAPILogger(
    private val api: ConversationAPI,
    logger: LoggerAdapter
) : ConversationAPI {

    private val logger = logger.withTopic(Topic.Api.Conversation)

    override fun getConversation(
        conversationIdOrName: String,
        callback: (error: Exception?, result: Conversation?) -> Unit
    ) {
        logger.i { "getConversation() params: $conversationIdOrName" }
        // The caller's callback goes to callbackLogger2 with the logger and method name, and that
        // result, not the original callback, is what the wrapped API receives.
        api.getConversation(conversationIdOrName, callbackLogger2(callback, logger, "getConversation"))
    }

    override fun getUser(
        userIdOrName: String,
        callback: (error: Exception?, result: User?) -> Unit
    ) {
        logger.i { "getUser() params: $userIdOrName" }
        api.getUser(userIdOrName, callbackLogger2(callback, logger, "getUser"))
    }
}
