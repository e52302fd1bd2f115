/*
 * Wraps a ChatAPI so that each overridden call writes an info log of its arguments and then
 * forwards them unchanged to the wrapped instance. The caller's callback is first passed through
 * callbackLogger1 or callbackLogger2, along with the method's name. Members not overridden here
 * reach the inner API directly through Kotlin's "by api" delegation, so this class logs nothing
 * for them. Setting the listener swaps in a ChatAPIListenerLogger, so the inner API only ever
 * holds the wrapper.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.ConversationsPage
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.GetConversationEventsParameters
import com.solvidor.clientcore.core.api.models.GetConversationMembersParameters
import com.solvidor.clientcore.core.api.models.GetConversationsParameters
import com.solvidor.clientcore.core.api.models.Member
import com.solvidor.clientcore.core.api.models.MembersPage
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters

/**
 * Logs the Chat API operations and passes the calls to the inner API instance.
 */
internal class ChatAPILogger(private val api: ChatAPI, logger: LoggerAdapter) : ChatAPI by api {

    /**
     * Shadows the constructor parameter of the same name, so every method and both wrapper types
     * receive this topic-scoped logger rather than the raw adapter.
     */
    private val logger = logger.withTopic(Topic.Api.Chat)

    /**
     * The getter reads back from the inner API, so after a non-null set it returns the
     * ChatAPIListenerLogger wrapper, not the object that was assigned.
     */
    override var chatListener: ChatClientListener?
        get() = api.chatListener
        set(value) {
            logger.i { "setChatListener() params: $value" }
            // A null value stays null through the safe call, so assigning null clears the inner
            // listener without creating a wrapper.
            api.chatListener = value?.let { /*Wrapping the listener to log the calls*/ ChatAPIListenerLogger(it, logger) }
        }

    override fun createConversation(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The method name here comes from the string form of a callable reference rather than a
        // literal, so this log line's text can differ from the plain names the other methods
        // print.
        logger.i { "${this::createConversation}() params: $parameters" }
        // The literal tag passed to the wrapper is what identifies this operation in the
        // callback's log output.
        api.createConversation(parameters, callbackLogger2(callback, logger, "createConversation"))
    }

    override fun joinConversation(cid: String, callback: (Exception?, String?) -> Unit) {
        logger.i { "joinConversation() params: $cid" }
        api.joinConversation(cid, callbackLogger2(callback, logger, "joinConversation"))
    }

    override fun inviteToConversation(cid: String, username: String, callback: (Exception?, String?) -> Unit) {
        logger.i { "inviteToConversation() params: $cid, $username" }
        api.inviteToConversation(cid, username, callbackLogger2(callback, logger, "inviteToConversation"))
    }

    /**
     * Callbacks that carry only an error use callbackLogger1, while those carrying a result use
     * callbackLogger2. Leave and delete follow the first pattern.
     */
    override fun leaveConversation(cid: String, callback: (Exception?) -> Unit) {
        logger.i { "leaveConversation() params: $cid" }
        api.leaveConversation(cid, callbackLogger1(callback, logger, "leaveConversation"))
    }

    override fun deleteConversation(cid: String, callback: (Exception?) -> Unit) {
        logger.i { "deleteConversation() params: $cid" }
        api.deleteConversation(cid, callbackLogger1(callback, logger, "deleteConversation"))
    }

    override fun getConversations(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        logger.i { "getConversations() params: $parameters" }
        api.getConversations(parameters, callbackLogger2(callback, logger, "getConversations"))
    }

    override fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        logger.i { "getConversationMembers() params: $cid, $parameters" }
        api.getConversationMembers(cid, parameters, callbackLogger2(callback, logger, "getConversationMembers"))
    }

    /**
     * filterGroup and filterGroupVersion are non-null and are logged and forwarded exactly as
     * given.
     */
    override fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?,
        filterGroup: String,
        filterGroupVersion: Int,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        logger.i { "getConversationEvents() params: $cid, $parameters, $filterGroup, $filterGroupVersion" }
        api.getConversationEvents(cid, parameters, filterGroup, filterGroupVersion, callbackLogger2(callback, logger, "getConversationEvents"))
    }

    override fun getConversationMember(cid: String, mid: String, callback: (Exception?, Member?) -> Unit) {
        logger.i { "getConversationMember() params: $cid, $mid" }
        api.getConversationMember(cid, mid, callbackLogger2(callback, logger, "getConversationMember"))
    }

    /**
     * Every content argument is nullable and is logged in full, including message text and URLs,
     * before being forwarded in the same positional order.
     */
    override fun sendMessageEvent(cid: String, text: String?, imageUrl: String?, videoUrl: String?, audioUrl: String?, fileUrl: String?, vCardUrl: String?, customBody: String?, location: MessageLocationEvent.Location?, template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?, callback: (Exception?, String?) -> Unit) {
        logger.i { "sendMessageEvent() params: $cid, $text, $imageUrl, $videoUrl, $audioUrl, $fileUrl, $vCardUrl, $customBody, $location, $template" }
        api.sendMessageEvent(cid, text, imageUrl, videoUrl, audioUrl, fileUrl, vCardUrl, customBody, location, template, callbackLogger2(callback, logger, "sendMessageEvent"))
    }

    override fun sendEphemeralEvent(cid: String, customData: String, callback: (Exception?, String?) -> Unit) {
        logger.i { "sendEphemeralEvent() params: $cid, $customData" }
        api.sendEphemeralEvent(cid, customData, callbackLogger2(callback, logger, "sendEphemeralEvent"))
    }

    override fun sendCustomEvent(cid: String, eventType: String, customData: String, callback: (Exception?, String?) -> Unit) {
        // The log prints customData before eventType, separated only by a space, while the
        // forwarded call passes eventType first.
        logger.i { "sendCustomEvent() params: $cid, $customData $eventType" }
        api.sendCustomEvent(cid, eventType, customData, callbackLogger2(callback, logger, "sendCustomEvent"))
    }

    /**
     * Here the Int event id comes before the conversation id, and the log keeps that same order.
     */
    override fun deleteEvent(id: Int, cid: String, callback: (Exception?) -> Unit) {
        logger.i { "deleteEvent() params: $id, $cid" }
        api.deleteEvent(id, cid, callbackLogger1(callback, logger, "deleteEvent"))
    }

    /**
     * Unlike deleteEvent, this call reports a result value, so it uses the two-argument callback
     * wrapper.
     */
    override fun sendMessageSeenEvent(id: Int, cid: String, callback: (Exception?, String?) -> Unit) {
        logger.i { "sendMessageSeenEvent() params: $id, $cid" }
        api.sendMessageSeenEvent(id, cid, callbackLogger2(callback, logger, "sendMessageSeenEvent"))
    }

    /**
     * Unlike the other parameter objects in this class, UpdateConversationParameters is non-null
     * here, so a value is always logged.
     */
    override fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        logger.i { "updateConversation() params: $conversationId, $parameters" }
        api.updateConversation(conversationId, parameters, callbackLogger2(callback, logger, "updateConversation"))
    }
}
