/*
 * Declares a callback-based, asynchronous contract for conversations: creating, joining, inviting
 * to, leaving, deleting and updating them, paging through conversations, members and events, and
 * sending or deleting events. Every operation returns Unit and reports through a callback whose
 * first argument is a nullable Exception, followed for most operations by a nullable result such
 * as an id string, a page or a model. Paging and filtering options come in parameter objects that
 * mostly default to null. The mutable chatListener holds a ChatClientListener that takes
 * ConversationEvent objects.
 */
package com.solvidor.clientcore.core.api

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

interface ChatAPI {

    /**
     * Nullable and mutable, so callers may attach, swap or clear the listener at any time.
     */
    var chatListener: ChatClientListener?

    fun createConversation(
        parameters: CreateConversationParameters? = null,
        callback: (Exception?, String?) -> Unit
    )

    fun joinConversation(cid: String, callback: (Exception?, String?) -> Unit)

    fun inviteToConversation(cid: String, username: String, callback: (Exception?, String?) -> Unit)

    fun leaveConversation(cid: String, callback: (Exception?) -> Unit)

    fun deleteConversation(cid: String, callback: (Exception?) -> Unit)

    fun getConversations(
        parameters: GetConversationsParameters? = null,
        callback: (Exception?, ConversationsPage?) -> Unit
    )

    fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters? = null,
        callback: (Exception?, MembersPage?) -> Unit
    )

    /**
     * Unless overridden, events are filtered by group "ChatEvents" at version 3.
     */
    fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters? = null,
        filterGroup: String = "ChatEvents",
        filterGroupVersion: Int = 3,
        callback: (Exception?, EventsPage?) -> Unit
    )

    fun getConversationMember(cid: String, mid: String, callback: (Exception?, Member?) -> Unit)

    /**
     * Every payload argument defaults to null, so a caller names only what it sends, e.g. text =
     * "hi" with the rest left null; template pairs a TemplateObject with a WhatsappObject.
     */
    fun sendMessageEvent(
        cid: String,
        text: String? = null,
        imageUrl: String? = null,
        videoUrl: String? = null,
        audioUrl: String? = null,
        fileUrl: String? = null,
        vCardUrl: String? = null,
        customBody: String? = null,
        location: MessageLocationEvent.Location? = null,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>? = null,
        callback: (Exception?, String?) -> Unit
    )

    /**
     * Ephemeral and custom events carry their payload as a plain String.
     */
    fun sendEphemeralEvent(cid: String, customData: String, callback: (Exception?, String?) -> Unit)

    fun sendCustomEvent(cid: String, eventType: String, customData: String, callback: (Exception?, String?) -> Unit)

    /**
     * Events are addressed by an Int id plus their conversation id, unlike the String ids used
     * elsewhere.
     */
    fun deleteEvent(id: Int, cid: String, callback: (Exception?) -> Unit)

    fun sendMessageSeenEvent(id: Int, cid: String, callback: (Exception?, String?) -> Unit)

    /**
     * Unlike the other operations, parameters are required here.
     */
    fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit)
}
