/*
 * Turns conversation and user lookups into request actions dispatched to the store, each with a
 * callback in its ActionMeta that receives the response. A response of the expected type is mapped
 * into the public model and passed on with a null error. Any other response, including null, goes
 * to invokeCallbackWithError. The methods return nothing, so the result reaches the caller only
 * through the callback.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.GetUser
import com.solvidor.clientcore.core.actions.GetUserRequest
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store

/**
 * Every request in this class goes through this store.
 */
internal class ConversationAPIImpl(val store: Store) : ConversationAPI {

    /**
     * A response that is no GetConversation is reported as an error.
     */
    override fun getConversation(
        conversationIdOrName: String,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        // The embedded member is optional: if _embedded or member is null, memberId and
        // memberState stay null instead of throwing. Properties are converted only when present.
        store.dispatch(
            Action(
                GetConversationRequest(conversationIdOrName),
                ActionMeta(callback = { response: Any? ->
                    if (response is GetConversation) callback(
                        null,
                        Conversation(
                            id = response.id,
                            name = response.name,
                            timestamp = response.timestamp,
                            memberId = response._embedded?.member?.id,
                            memberState = response._embedded?.member?.state,
                            displayName = response.display_name,
                            imageUrl = response.image_url,
                            state = response.state,
                            properties = response.properties?.toConversationProperties()
                        )
                    )
                    else invokeCallbackWithError(response, callback)
                })
            )
        )
    }

    /**
     * Empty channel lists and empty custom data both become null, so callers never see an empty
     * value there. Non-empty custom data is passed on in its toString() form rather than as a
     * structured object.
     */
    override fun getUser(userIdOrName: String, callback: (Exception?, User?) -> Unit) {
        store.dispatch(
            Action(
                GetUserRequest(userIdOrName),
                ActionMeta(callback = { response: Any? ->
                    if (response is GetUser) callback(
                        null,
                        User(
                            id = response.id,
                            name = response.name,
                            displayName = response.display_name,
                            channels = response.channels?.takeUnless { it.isEmpty() },
                            timestamp = response.timestamp,
                            imageUrl = response.image_url,
                            customData = response.properties?.custom_data.takeUnless { it.isNullOrEmpty() }
                                ?.toString()
                        )
                    )
                    else invokeCallbackWithError(response, callback)
                })
            )
        )
    }
}
