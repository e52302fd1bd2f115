/*
 * Implements the ChatAPI operations by turning each call into request actions dispatched on a
 * shared redux Store. The response action that comes back is then translated into a call on the
 * caller's callback. Every public method first checks for a session user through
 * getSessionUserOrError and stops if there is none. Each response callback tests the action's
 * type: a match hands the mapped result to the caller, and any other action goes to
 * invokeCallbackWithError. Operations that act as the current member (leave, send, delete event,
 * seen) first dispatch GetMyMemberRequest and chain the write from inside its callback, so the
 * member id is resolved before the write. The constructor also subscribes to EventAPI, forwarding
 * incoming events to chatListener and acknowledging message events as delivered.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.CSConversationEventJsonBody
import com.solvidor.clientcore.core.actions.CSConversationEventType
import com.solvidor.clientcore.core.actions.CSMessageEvent
import com.solvidor.clientcore.core.actions.ConversationCreate
import com.solvidor.clientcore.core.actions.ConversationDelete
import com.solvidor.clientcore.core.actions.ConversationDeleteRequest
import com.solvidor.clientcore.core.actions.ConversationInvite
import com.solvidor.clientcore.core.actions.ConversationInviteRequest
import com.solvidor.clientcore.core.actions.ConversationJoin
import com.solvidor.clientcore.core.actions.ConversationJoinRequest
import com.solvidor.clientcore.core.actions.CreateConversationRequest
import com.solvidor.clientcore.core.actions.DeleteConversationEvent
import com.solvidor.clientcore.core.actions.DeleteConversationEventRequest
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationEvents
import com.solvidor.clientcore.core.actions.GetConversationEventsRequest
import com.solvidor.clientcore.core.actions.GetConversationMemberRequest
import com.solvidor.clientcore.core.actions.GetConversationMembers
import com.solvidor.clientcore.core.actions.GetConversationMembersRequest
import com.solvidor.clientcore.core.actions.GetMember
import com.solvidor.clientcore.core.actions.GetMyMemberRequest
import com.solvidor.clientcore.core.actions.GetUserConversations
import com.solvidor.clientcore.core.actions.GetUserConversationsRequest
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeft
import com.solvidor.clientcore.core.actions.PostConversationEvent
import com.solvidor.clientcore.core.actions.PostConversationEventRequest
import com.solvidor.clientcore.core.actions.PostConversationEventRequestBody
import com.solvidor.clientcore.core.actions.UpdateConversationRequest
import com.solvidor.clientcore.core.actions.UpdateEventStateRequestBody
import com.solvidor.clientcore.core.actions.UrlObject
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.ConversationsPage
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.GetConversationEventsParameters
import com.solvidor.clientcore.core.api.models.GetConversationMembersParameters
import com.solvidor.clientcore.core.api.models.GetConversationsParameters
import com.solvidor.clientcore.core.api.models.Member
import com.solvidor.clientcore.core.api.models.MembersPage
import com.solvidor.clientcore.core.api.models.MessageEvent
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters
import com.solvidor.clientcore.core.api.models.getCursor
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.getSessionUserOrError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * The store is used by every method for dispatching, while events is used only in init to register
 * the incoming-event listener.
 */
internal class ChatAPIImpl(val store: Store, events: EventAPI): ChatAPI {
    /**
     * Optional receiver for incoming conversation events. It is read on each event, so replacing
     * it takes effect from the next event, and while it is null events are still acknowledged but
     * not forwarded.
     */
    override var chatListener: ChatClientListener? = null

    init {
        events.onEvent(object: EventListener {
            override fun onConversationEvent(event: ConversationEvent) {
                // Forwarding happens before, and independently of, the delivery acknowledgement,
                // so the listener sees every event type, not only messages.
                chatListener?.onConversationEvent(event)

                // Acknowledge delivery of incoming messages
                if (event is MessageEvent) {
                    // Delivery receipts are posted as the current user's member in that
                    // conversation, so the member id is looked up first, and the receipt then
                    // references event.id, the incoming message.
                    store.dispatch(GetMyMemberRequest(event.conversationId).let {
                        Action(it, ActionMeta(callback = { response ->
                            if (response is GetMember) {
                                // Posted only when the lookup returned GetMember; any other
                                // response is dropped here and not reported anywhere.
                                store.dispatch(PostConversationEventRequest(
                                    event.conversationId,
                                    response.id,
                                    CSConversationEventType.MESSAGE_DELIVERED.jsonType,
                                    UpdateEventStateRequestBody(event.id)
                                ).let {
                                    // No ActionMeta is attached, so this code never observes the
                                    // outcome of the receipt post.
                                    Action(it)
                                })
                            }
                        }))
                    })
                }
            }
        })
    }

    /**
     * Creates a conversation from optional parameters; null parameters send name, displayName,
     * imageUrl and properties all as null. On success the callback gets the new conversation's id.
     */
    override fun createConversation(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit
    ) {
        // Stops before any request is built when getSessionUserOrError yields null; the callback
        // is handed to it for that case.
        if (getSessionUserOrError(store, callback) == null) return

        // The request constructor may throw IllegalArgumentException for invalid values. It is
        // rewrapped in the errors package's IllegalArgumentException, and returning here means
        // nothing is dispatched.
        val actionRequest = try {
            CreateConversationRequest(parameters?.name, parameters?.displayName, parameters?.imageUrl, parameters?.properties)
        } catch (e: IllegalArgumentException) {
            return invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = e), callback)
        }

        // Only a ConversationCreate response counts as success; every other action type goes to
        // the error path.
        store.dispatch(Action(actionRequest, ActionMeta(callback = { actionResponse ->
            if (actionResponse is ConversationCreate) {
                // The labelled return leaves the response lambda after success so
                // invokeCallbackWithError below is not also run; without it, the caller would be
                // called twice for one request.
                return@ActionMeta callback(null, actionResponse.id)
            }
            invokeCallbackWithError(actionResponse, callback)
        })))
    }

    /**
     * Updates name, display name, image and properties of an existing conversation, and returns
     * the Conversation built from the GetConversation response.
     */
    override fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        if (getSessionUserOrError(store, callback) == null) return

        // As in createConversation, constructor validation failures are rewrapped and end the call
        // without dispatching.
        val actionRequest = try {
            UpdateConversationRequest(
                conversationId,
                parameters.name,
                parameters.displayName,
                parameters.imageUrl,
                parameters.properties
            )
        } catch (e: IllegalArgumentException) {
            return invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = e), callback)
        }

        store.dispatch(Action(actionRequest, ActionMeta(callback = { actionResponse ->
            if (actionResponse is GetConversation) {
                // The raw response is converted into the public Conversation model before it
                // reaches the caller.
                return@ActionMeta callback(null, Conversation(actionResponse))
            }
            invokeCallbackWithError(actionResponse, callback)
        })))
    }

    /**
     * Joins as the session user; unlike the plain presence checks elsewhere, this one keeps the
     * user because its id and name go into the request.
     */
    override fun joinConversation(
        cid: String,
        callback: (Exception?, memberId: String?) -> Unit
    ) {
        val user = getSessionUserOrError(store, callback) ?: return

        store.dispatch(ConversationJoinRequest(cid, user.id, user.name).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is ConversationJoin) {
                    // The id from ConversationJoin is the session user's new member id in cid.
                    return@ActionMeta callback(null, actionResponse.id)
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Invites another user by username; the session user is only checked for presence and is not
     * sent.
     */
    override fun inviteToConversation(
        cid: String,
        username: String,
        callback: (Exception?, memberId: String?) -> Unit
    ) {
        if (getSessionUserOrError(store, callback) == null) return

        store.dispatch(ConversationInviteRequest(cid, username).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is ConversationInvite) {
                    // The callback receives the member id that ConversationInvite returns.
                    return@ActionMeta callback(null, actionResponse.id)
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Leaving is done by kicking one's own member: GetMyMemberRequest first resolves the member id
     * in cid, then MemberKickRequest removes that member.
     */
    override fun leaveConversation(cid: String, callback: (Exception?) -> Unit) {
        if (getSessionUserOrError(store, callback) == null) return

        store.dispatch(GetMyMemberRequest(cid).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetMember) {
                    // The inner dispatch is returned so the outer error line below is skipped once
                    // the member was found; the kick's own result is reported from the nested
                    // callback instead.
                    return@ActionMeta store.dispatch(MemberKickRequest(cid, actionResponse.id).let { kickAction ->
                        Action(kickAction, ActionMeta(callback = { kickResponse ->
                            if (kickResponse is MemberLeft) {
                                // This return@ActionMeta binds to the innermost ActionMeta lambda,
                                // the kick callback, so only MemberLeft ends in a null error.
                                return@ActionMeta callback(null)
                            }
                            invokeCallbackWithError(kickResponse, callback)
                        }))
                    })
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Deletes the whole conversation by id; a ConversationDelete response is success and gives the
     * callback a null error.
     */
    override fun deleteConversation(cid: String, callback: (Exception?) -> Unit) {
        if (getSessionUserOrError(store, callback) == null) return

        store.dispatch(ConversationDeleteRequest(cid).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is ConversationDelete) {
                    return@ActionMeta callback(null)
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Lists the session user's conversations one page at a time; with null parameters every paging
     * and ordering field is sent as null.
     */
    override fun getConversations(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        val user = getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetUserConversationsRequest(
            user.id,
            parameters?.order,
            parameters?.pageSize,
            parameters?.cursor,
            parameters?.includeCustomData,
            parameters?.orderBy,
        ).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetUserConversations) {
                    // Cursors are taken from the prev and next link hrefs via getCursor; a missing
                    // link yields a null cursor for that direction.
                    return@ActionMeta callback(null, ConversationsPage(
                        conversations = actionResponse._embedded.conversations.map { Conversation(it) },
                        previousCursor = actionResponse._links.prev?.href?.getCursor(),
                        nextCursor = actionResponse._links.next?.href?.getCursor()
                    ))
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Fetches one page of events for cid; filterGroup and filterGroupVersion are always sent,
     * while paging fields come from the optional parameters.
     */
    override fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?,
        filterGroup: String,
        filterGroupVersion: Int,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        // The returned user is not needed; the elvis only stops the call when there is none.
        getSessionUserOrError(store, callback) ?: return

        // eventFilter entries are joined with commas, so two filters a and b become "a,b". The
        // flag after it is the inverse of includeDeletedEvents: null parameters or a null flag
        // send true, and only an explicit true sends false.
        store.dispatch(GetConversationEventsRequest(
            cid,
            parameters?.order,
            parameters?.pageSize,
            parameters?.cursor,
            filterGroup,
            filterGroupVersion,
            parameters?.eventFilter?.joinToString(","),
            parameters?.includeDeletedEvents != true,
            parameters?.startId
        ).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetConversationEvents) {
                    return@ActionMeta callback(null, EventsPage(
                        events = actionResponse._embedded.events.map {
                            // Each raw event is given cid to build the public ConversationEvent,
                            // since the conversation id is passed in rather than read from the
                            // item.
                            it.toConversationEvent(cid)
                        },
                        previousCursor = actionResponse._links.prev?.href?.getCursor(),
                        nextCursor = actionResponse._links.next?.href?.getCursor()
                    ))
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Pages through the members of cid; order, pageSize and cursor are forwarded as given, or as
     * null when parameters is null.
     */
    override fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetConversationMembersRequest(
            cid, parameters?.order, parameters?.pageSize, parameters?.cursor
        ).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetConversationMembers) {
                    // Uses the same cursor extraction as the other pages: prev and next hrefs via
                    // getCursor, null when a link is absent.
                    return@ActionMeta callback(null, MembersPage(
                        members = actionResponse._embedded.members.map { Member(it) },
                        previousCursor = actionResponse._links.prev?.href?.getCursor(),
                        nextCursor = actionResponse._links.next?.href?.getCursor()
                    ))
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Looks up one member by id and copies the GetMember fields into a Member.
     */
    override fun getConversationMember(
        cid: String,
        mid: String,
        callback: (Exception?, Member?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetConversationMemberRequest(cid, mid).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetMember) {
                    // The user comes from the optional embedded block, so it is null when the
                    // response carries no embedded user.
                    return@ActionMeta callback(null, Member(
                        id = actionResponse.id,
                        state = actionResponse.state,
                        user = actionResponse._embedded?.user?.toUser(),
                        channel = actionResponse.channel,
                        timestamp = actionResponse.timestamp
                    ))
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Sends a message event as the current member. Only one content kind is sent even when several
     * are given; which one is chosen follows buildMessageEventBody's order.
     */
    override fun sendMessageEvent(
        cid: String,
        text: String?,
        imageUrl: String?,
        videoUrl: String?,
        audioUrl: String?,
        fileUrl: String?,
        vCardUrl: String?,
        customBody: String?,
        location: MessageLocationEvent.Location?,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?,
        callback: (Exception?, timestamp: String?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetMyMemberRequest(cid).let {
            // The onResponse label lets the try block below leave this lambda early, since a bare
            // return is not allowed inside this non-inline lambda.
            Action(it, ActionMeta(callback = onResponse@ { actionResponse ->
                if (actionResponse is GetMember) {

                    // The body is built only after the member lookup succeeded, so invalid content
                    // still costs one GetMyMemberRequest before the error is reported.
                    val postEventRequestBody = try {
                        // A null from buildMessageEventBody means every content argument was null;
                        // this is reported as an argument error instead of posting an empty
                        // message.
                        buildMessageEventBody(text, imageUrl, videoUrl, audioUrl, fileUrl, vCardUrl, customBody, location, template)
                            ?: return@onResponse invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(
                                message =
                                    "At least one between text, imageUrl, videoUrl, audioUrl, " +
                                        "fileUrl, vCardUrl or customBody must be provided."
                            ), callback)

                    } catch (e: IllegalArgumentException) {
                        // For a malformed customBody, Json.parseToJsonElement throws
                        // SerializationException, a subclass of IllegalArgumentException. For
                        // valid JSON that is not an object, such as [1], jsonObject throws
                        // IllegalArgumentException. Both cases land here.
                        return@onResponse invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = e), callback)
                    }

                    // The event is posted with type MESSAGE under the resolved member id;
                    // returning the dispatch skips the error line at the end of the outer lambda.
                    return@onResponse store.dispatch(PostConversationEventRequest(
                        cid,
                        actionResponse.id,
                        CSConversationEventType.MESSAGE.jsonType,
                        postEventRequestBody
                    ).let {
                        Action(it, ActionMeta(callback = { postEventResponse ->
                            if (postEventResponse is PostConversationEvent) {
                                // The caller receives the timestamp of the posted event from
                                // PostConversationEvent.
                                return@ActionMeta callback(null, postEventResponse.timestamp)
                            }
                            invokeCallbackWithError(postEventResponse, callback)
                        }))
                    })
                }
                // Reached only when the member lookup did not return GetMember.
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Picks the first non-null argument in this order: text, image, video, audio, file, vCard,
     * custom, location, template. For example, text "hi" together with an imageUrl gives only a
     * TextBody. Later arguments are not evaluated, so customBody is not parsed when text is set.
     * Returns null only when all nine are null.
     */
    private fun buildMessageEventBody(
        text: String?,
        imageUrl: String?,
        videoUrl: String?,
        audioUrl: String?,
        fileUrl: String?,
        vCardUrl: String?,
        customBody: String?,
        location: MessageLocationEvent.Location?,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?
    ): PostConversationEventRequestBody? =
        text?.let { CSMessageEvent.TextBody(it) }
            ?: imageUrl?.let { CSMessageEvent.ImageBody(UrlObject(it)) }
            ?: videoUrl?.let { CSMessageEvent.VideoBody(UrlObject(it)) }
            ?: audioUrl?.let { CSMessageEvent.AudioBody(UrlObject(it)) }
            ?: fileUrl?.let { CSMessageEvent.FileBody(UrlObject(it)) }
            ?: vCardUrl?.let { CSMessageEvent.VCardBody(UrlObject(it)) }
            ?: customBody?.let { CSMessageEvent.CustomBody(Json.parseToJsonElement(it).jsonObject) }
            ?: location?.let { CSMessageEvent.LocationBody(it) }
            ?: template?.let { CSMessageEvent.TemplateBody(it) }

    /**
     * Posts customData, which must parse as a JSON object, as an EPHEMERAL event of the current
     * member.
     */
    override fun sendEphemeralEvent(
        cid: String,
        customData: String,
        callback: (Exception?, timestamp: String?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetMyMemberRequest(cid).let {
            Action(it, ActionMeta(callback = onResponse@ { actionResponse ->
                if (actionResponse is GetMember) {

                    val postEventRequestBody = try {
                        // Parsing happens inside the member-lookup callback; a malformed or
                        // non-object string is caught below and nothing is posted.
                        CSConversationEventJsonBody(Json.parseToJsonElement(customData).jsonObject)
                    } catch (e: IllegalArgumentException) {
                        return@onResponse invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = e), callback)
                    }

                    return@onResponse store.dispatch(PostConversationEventRequest(
                        cid,
                        actionResponse.id,
                        CSConversationEventType.EPHEMERAL.jsonType,
                        postEventRequestBody
                    ).let {
                        Action(it, ActionMeta(callback = { postEventResponse ->
                            if (postEventResponse is PostConversationEvent) {
                                // Success hands back the timestamp of the posted ephemeral event.
                                return@ActionMeta callback(null, postEventResponse.timestamp)
                            }
                            invokeCallbackWithError(postEventResponse, callback)
                        }))
                    })
                }
                // Runs only for a failed member lookup, because every path inside the GetMember
                // branch returns.
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Works like sendEphemeralEvent, but the event type string is supplied by the caller.
     */
    override fun sendCustomEvent(
        cid: String,
        eventType: String,
        customData: String,
        callback: (Exception?, timestamp: String?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetMyMemberRequest(cid).let {
            Action(it, ActionMeta(callback = onResponse@ { actionResponse ->
                if (actionResponse is GetMember) {
                    val postEventRequestBody = try {
                        CSConversationEventJsonBody(Json.parseToJsonElement(customData).jsonObject)
                    } catch (e: IllegalArgumentException) {
                        return@onResponse invokeCallbackWithError(com.solvidor.clientcore.core.api.errors.IllegalArgumentException(cause = e), callback)
                    }

                    // eventType is sent unchanged, without mapping through
                    // CSConversationEventType.
                    return@onResponse store.dispatch(PostConversationEventRequest(
                        cid,
                        actionResponse.id,
                        eventType,
                        postEventRequestBody
                    ).let {
                        Action(it, ActionMeta(callback = { postEventResponse ->
                            if (postEventResponse is PostConversationEvent) {
                                return@ActionMeta callback(null, postEventResponse.timestamp)
                            }
                            invokeCallbackWithError(postEventResponse, callback)
                        }))
                    })
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Deletes event id from cid acting as the current member, whose id the delete request also
     * carries.
     */
    override fun deleteEvent(id: Int, cid: String, callback: (Exception?) -> Unit) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetMyMemberRequest(cid).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetMember) {
                    // The request takes the event id, the conversation id and the resolved member
                    // id, in that order.
                    return@ActionMeta store.dispatch(DeleteConversationEventRequest(
                        id, cid, actionResponse.id
                    ).let {
                        Action(it, ActionMeta(callback = { deleteResponse ->
                            if (deleteResponse is DeleteConversationEvent) {
                                // A DeleteConversationEvent response means success, and the
                                // callback then gets a null error.
                                return@ActionMeta callback(null)
                            }
                            invokeCallbackWithError(deleteResponse, callback)
                        }))
                    })
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }

    /**
     * Marks event id as seen by posting a MESSAGE_SEEN event that references it, using the same
     * UpdateEventStateRequestBody shape as the delivery receipts posted in init.
     */
    override fun sendMessageSeenEvent(
        id: Int,
        cid: String,
        callback: (Exception?, timestamp: String?) -> Unit
    ) {
        getSessionUserOrError(store, callback) ?: return

        store.dispatch(GetMyMemberRequest(cid).let {
            Action(it, ActionMeta(callback = { actionResponse ->
                if (actionResponse is GetMember) {
                    return@ActionMeta store.dispatch(PostConversationEventRequest(
                        cid,
                        actionResponse.id,
                        CSConversationEventType.MESSAGE_SEEN.jsonType,
                        UpdateEventStateRequestBody(id)
                    ).let {
                        Action(it, ActionMeta(callback = { postEventResponse ->
                            if (postEventResponse is PostConversationEvent) {
                                // The timestamp returned is that of the seen event just posted.
                                return@ActionMeta callback(null, postEventResponse.timestamp)
                            }
                            invokeCallbackWithError(postEventResponse, callback)
                        }))
                    })
                }
                invokeCallbackWithError(actionResponse, callback)
            }))
        })
    }
}
