/*
 * Applies session-related actions to a SessionState by handing each recognised action body to the
 * matching SessionState.update overload. SocketConnect and SocketConnectEmptyTokenError also pass
 * the action's meta uuid. Any other body type yields null instead of a state.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.AuthorizationErrorEvent
import com.solvidor.clientcore.core.actions.DeleteSession
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MetricsSuccessfullySent
import com.solvidor.clientcore.core.actions.SessionExpiredTokenEvent
import com.solvidor.clientcore.core.actions.SessionInvalidEvent
import com.solvidor.clientcore.core.actions.SessionInvalidTokenEvent
import com.solvidor.clientcore.core.actions.SessionMaxOpenEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.actions.SessionTimerEvent
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectEmptyTokenError
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketStatus
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class SessionReducer(
    logger: TopicLoggerAdapter?,
    state: SessionState = SessionState()
) : Reducer<SessionState>(logger) {
    override var state: SessionState = state

    init {
        // Kotlin runs initializers in declaration order, so the state property is already assigned
        // here. The log call happens only when a logger was supplied.
        logger?.v { "STATE INIT: ${this.state}" }
    }

    /**
     * Returns the result of SessionState.copy() on the current state.
     */
    override fun copyState(): SessionState = state.copy()

    /**
     * Works on the state passed in, not on this.state, and does not assign this.state itself.
     */
    override fun reduce(action: Action<*>, state: SessionState): SessionState? {
        // Binding action.body once to body lets each is-branch smart-cast it to the matching
        // update overload.
        return when (val body = action.body) {
            is SocketStatus -> state.update(body)
            is SocketConnect -> state.update(body, action.meta.uuid)
            is SocketConnectEmptyTokenError -> state.update(body, action.meta.uuid)
            is SessionSuccessEvent -> state.update(body)
            is DeleteSession -> state.update(body)
            is SocketSetSession -> state.update(body)
            is SessionTimerEvent -> state.update(body)
            is SessionInvalidTokenEvent -> state.update(body)
            is SessionInvalidEvent -> state.update(body)
            is SessionExpiredTokenEvent -> state.update(body)
            is SessionMaxOpenEvent -> state.update(body)
            is AuthorizationErrorEvent -> state.update(body)
            is MemberInvitedEvent -> state.update(body)
            is MemberJoinedEvent -> state.update(body)
            is MetricsSuccessfullySent -> state.update(body)
            else -> null
        }
    }
}
