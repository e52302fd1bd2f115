/*
 * Starts a new server session by driving the redux store and watching SessionReducer state.
 * createSession reads the current session id and reports SessionFailedInternalError if no
 * SessionState exists. With an existing id it dispatches DeleteSession and SocketDisconnect, then
 * waits for a ClientDisconnected reason before it subscribes for the new session and dispatches
 * SocketConnect. Without an id it subscribes and connects right away. Each helper registers a
 * store subscription that unsubscribes itself through the captured close handle once it sees the
 * state it waits for.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.DeleteSession
import com.solvidor.clientcore.core.actions.SessionFailedInternalError
import com.solvidor.clientcore.core.actions.SessionNoActiveSessionError
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketDisconnect
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import com.solvidor.clientcore.utils.StateTransition

/**
 * Creates a new session
 *
 * @param[token] token for authorization to connect to the server
 * @param[store] Solvidor redux store to dispatch actions
 * @param[callback] receives the error, or the new session id
 */
internal fun createSession(token: String, store: Store, callback: (Exception?, String?) -> Unit) {
    // A missing or differently typed session state ends the call here with
    // SessionFailedInternalError and no id.
    val sessionState = store.getState(SessionReducer::class) as? SessionState
    val id: String? =
        if (sessionState != null) {
            // Requires the session status to hold a value; a null value makes the !! throw.
            val sessionStatus: SessionStatus = sessionState.sessionStatus.value!!
            sessionStatus.id
        } else {
            callback(SessionFailedInternalError(), null)
            return
        }
    // An existing session is deleted and the web socket disconnected
    // before the new session is created
    if (id != null) {
        store.dispatch(Action(DeleteSession))
        store.dispatch(Action(SocketDisconnect))
        onDeleteSessionClientDisconnect(store) { error ->
            if (error != null) {
                callback(SessionNoActiveSessionError(), null)
            } else {
                // The creation listener is subscribed before SocketConnect is dispatched, so it is
                // in place when the connect action reaches the store.
                onCreateSession(store, callback)
                store.dispatch(Action(SocketConnect(token, null)))
            }
        }
    } else {
        onCreateSession(store, callback)
        store.dispatch(Action(SocketConnect(token, null)))
    }
}

private fun onDeleteSessionClientDisconnect(store: Store, callback: (Throwable?) -> Unit) {
    // close is declared before it is assigned so the listener lambda can capture it and
    // unsubscribe itself on a later state update.
    var close: (() -> Unit)? = null
    close = store.subscribe(SessionReducer::class) {
        StoredSubscription {
            val sessionState = store.getState(SessionReducer::class) as SessionState?
            checkNotNull(sessionState)
            // Only the ClientDisconnected reason completes the wait; any other session update
            // leaves the subscription open.
            if (sessionState.reason == SocketConnectionFailedReason.ClientDisconnected) {
                close?.invoke()
                callback(null)
            }
        }
    }
}

private fun onCreateSession(store: Store, callback: (Exception?, String?) -> Unit) {
    var close: (() -> Unit)? = null
    close = store.subscribe(SessionReducer::class) {
        StoredSubscription {
            val sessionState = store.getState(SessionReducer::class) as SessionState?
            checkNotNull(sessionState)
            val sessionStatus = sessionState.sessionStatus
            if (sessionStatus is StateTransition.Failed) {
                // A failed session whose socket is still connected has the socket disconnected
                // before the error is reported.
                if (sessionState.connectionStatus.state == SocketConnectionStatus.Connected) {
                    store.dispatch(Action(SocketDisconnect))
                }
                // The failure error is a pair, and its second element is the exception passed on.
                callback(sessionStatus.error.second, null)
                close?.invoke()
            } else if (sessionStatus is StateTransition.Resolved) {
                // A resolved status unsubscribes first, then reports the new session id.
                close?.invoke()
                callback(null, sessionStatus.value!!.id)
            }
        }
    }
}
