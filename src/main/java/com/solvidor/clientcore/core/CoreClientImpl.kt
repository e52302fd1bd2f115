/*
 * Exposes six APIs as one client through Kotlin interface delegation, forwarding each interface's
 * calls to the matching constructor argument, and sends dispatched actions to the store.
 */
package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.EventAPI
import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.VoiceAPI
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

internal class CoreClientImpl(
    private val store: Store,
    private val eventAPI: EventAPI,
    private val sessionAPI: SessionAPI,
    private val voiceAPI: VoiceAPI,
    private val pushAPI: PushAPI,
    private val conversationAPI: ConversationAPI,
    private val chatAPI: ChatAPI
) : CoreClient,
    CoreClientWithMedia,
    VoiceAPI by voiceAPI,
    ChatAPI by chatAPI,
    SessionAPI by sessionAPI,
    EventAPI by eventAPI,
    PushAPI by pushAPI,
    ConversationAPI by conversationAPI {

    override fun dispatch(action: Action<*>) {
        store.dispatch(action)
    }

    /**
     * Wraps the Actionable in an Action first, so both dispatch overloads reach the store in the
     * same form.
     */
    override fun dispatch(actionable: Actionable) {
        store.dispatch(Action(actionable))
    }
}
