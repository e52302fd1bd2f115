package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.generateTimeStamp
import com.solvidor.clientcore.core.actions.DeleteSession
import com.solvidor.clientcore.core.actions.MetricsSuccessfullySent
import com.solvidor.clientcore.core.actions.MetricsWsReconnectionTime
import com.solvidor.clientcore.core.actions.MetricsWsReconnectionTimeReq
import com.solvidor.clientcore.core.actions.SessionNoActiveSessionError
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketConnectionStatusWrapper
import com.solvidor.clientcore.core.actions.SocketDisconnect
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketSetSessionId
import com.solvidor.clientcore.core.actions.UpdateSessionRequest
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import com.solvidor.clientcore.utils.StateTransition

class SessionAPIImpl(val store: Store, loggerAdapter: LoggerAdapter) : SessionAPI {
    private val logger: TopicLoggerAdapter = loggerAdapter.withTopic(Topic.Api.Session)
    private var _sessionListener: SessionListener? = null

    init {
        store.subscribe(SessionReducer::class) {
            // ToDo - This should probably be a WeakReference to itself
            var connectionStatus: SocketConnectionStatusWrapper? = null
            // connectionStatus lives across invocations of this subscription, so each listener
            // event fires only once per change of socket state, not on every SessionReducer
            // update.
            StoredSubscription {
                val state: SessionState = store.getState(SessionReducer::class)
                if (connectionStatus?.state != state.connectionStatus.state) {
                    when (state.connectionStatus.state) {
                        SocketConnectionStatus.Reconnecting -> {
                            // Reconnecting and reconnection events are reported only for a
                            // resolved session; a first connection while the session is still
                            // being created stays silent.
                            if (state.sessionStatus is StateTransition.Resolved) {
                                _sessionListener?.apply {
                                    onReconnecting()
                                }
                            }
                            connectionStatus = state.connectionStatus
                        }
                        SocketConnectionStatus.Connected -> {
                            // Recorded first, so the early returns below cannot report the same
                            // reconnection again on a later SessionReducer update.
                            connectionStatus = state.connectionStatus
                            if (state.sessionStatus is StateTransition.Resolved) {
                                _sessionListener?.apply {
                                    onReconnection()
                                }

                                // Once reconnected successfully, send reconnection metric to WS
                                val sessionId = state.sessionStatus.value.id ?: return@StoredSubscription
                                val reconnectionTime = state.timeOfFirstRetry
                                val retries = state.retryNumber
                                // Both values are needed for the metric; without a recorded retry
                                // there was no reconnection to time.
                                if (reconnectionTime == null || retries == null) {
                                    return@StoredSubscription
                                }
                                // Elapsed time from the first retry to now, e.g. first retry at
                                // 1000 and now 3500 gives 2500 in the same unit as
                                // generateTimeStamp.
                                val timeOffset =
                                    generateTimeStamp().toLong() - reconnectionTime.toLong()
                                val cause = "TIME_TO_RECONNECT_SUCCESS"
                                store.dispatch(
                                    Action(
                                        MetricsWsReconnectionTimeReq(
                                            sessionId = sessionId,
                                            time = timeOffset,
                                            retryNumber = retries,
                                            name = cause
                                        ),
                                        ActionMeta(
                                            callback = {
                                                when (it) {
                                                    is MetricsWsReconnectionTime -> {
                                                        // Only a MetricsWsReconnectionTime reply counts as
                                                        // sent; any other non-exception reply is ignored.
                                                        store.dispatch(
                                                            Action(
                                                                MetricsSuccessfullySent(null, null)
                                                            )
                                                        )
                                                    }
                                                    is Exception -> {
                                                        logger.e("Failed to publish socket reconnection metrics $it")
                                                    }
                                                }
                                            }
                                        )
                                    )
                                )
                            }
                        }
                        SocketConnectionStatus.Disconnected -> {
                            // A disconnect without a reason in the session status only updates the
                            // tracked state and reports nothing.
                            val sessionError = state.sessionStatus.value.reason
                            sessionError?.let { reason ->
                                // Drop the failed session, close the socket and report the error
                                store.dispatch(Action(DeleteSession))
                                store.dispatch(Action(SocketDisconnect))
                                _sessionListener?.onSessionError(reason)
                            }
                            connectionStatus = state.connectionStatus
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun setSessionListener(listener: SessionListener) {
        _sessionListener = listener
    }

    override fun deleteSession(callback: (Exception?) -> Unit) {
        // If we have a session ID, we should assume we have a websocket connection
        val state: SessionState = store.getState(SessionReducer::class)
        // Without a session ID there is no socket to close, so the caller gets
        // SessionNoActiveSessionError at once.
        if (state.sessionStatus.value.id == null) {
            invokeCallbackWithError(SessionNoActiveSessionError(), callback)
            return
        }
        // The subscription is registered before the dispatches so the state change they cause is
        // seen.
        onDeleteSession(callback)
        store.dispatch(Action(DeleteSession))
        store.dispatch(Action(SocketDisconnect))
    }

    override fun createSession(
        token: String,
        sessionId: String?,
        callback: (Exception?, String?) -> Unit
    ) {
        val state: SessionState = store.getState(SessionReducer::class)
        if (state.sessionStatus.value.id != null) {
            // An existing session is torn down first; the new connection starts only after the
            // socket reports ClientDisconnected, so the old and new sockets never overlap.
            onDeleteSessionClientDisconnect { e ->
                if (e != null) {
                    // Any teardown failure is reported as SessionNoActiveSessionError, not the
                    // original exception.
                    invokeCallbackWithError(SessionNoActiveSessionError(), callback)
                } else {
                    onCreateSession(callback)
                    store.dispatch(Action(SocketConnect(token, sessionId)))
                }
            }
            store.dispatch(Action(DeleteSession))
            store.dispatch(Action(SocketDisconnect))
        } else {
            onCreateSession(callback)
            store.dispatch(Action(SocketConnect(token, sessionId)))
        }
    }

    override fun refreshSession(
        token: String,
        callback: (Exception?) -> Unit
    ) {
        val state: SessionState = store.getState(SessionReducer::class)
        // The ID is captured now and reused in the response, so the token is stored against the
        // session the request was made for.
        val sessionId = state.sessionStatus.value.id
        if (sessionId == null) {
            invokeCallbackWithError(SessionNoActiveSessionError(), callback)
            return
        }

        store.dispatch(
            Action(
                UpdateSessionRequest(
                    sessionId = sessionId,
                    token = token
                ),
                ActionMeta(
                    callback = {
                        if (it is Exception) {
                            // On failure the stored token is left unchanged.
                            invokeCallbackWithError(it, callback)
                        } else {
                            // Store the new token for the current session
                            store.dispatch(
                                Action(
                                    SocketSetSession(
                                        sessionId = sessionId, // the sessionId passed in when making
                                        // original request
                                        token = token
                                    )
                                )
                            )

                            callback(null)
                        }
                    }
                )
            )
        )
    }

    private fun onCreateSession(callback: (Exception?, String?) -> Unit) {
        // This callback will exist for a long time,
        // However it unsubscribes in all code paths
        // triggered from the actions that it provides.
        // ToDo - Maybe we should store these callbacks in a queue so that the second createSession
        //        which triggers a disconnection of the first call, can cause the first callback
        //        to be responded to with an error.
        var cleanup: (() -> Unit)? = null
        // cleanup is assigned after subscribe returns, so the null-safe call only works once the
        // first update arrives after assignment.
        cleanup = store.subscribe(SessionReducer::class) {
            StoredSubscription {
                val state: SessionState = store.getState(SessionReducer::class)
                when (val s = state.sessionStatus) {
                    is StateTransition.Resolved -> {
                        // Unsubscribing before invoking the callback keeps later SessionReducer
                        // updates from calling it a second time.
                        cleanup?.let { it() }
                        callback(null, s.value.id)
                        // Now that we have a session ID, set it on the socket connection
                        s.value.id?.let { sessionId ->
                            store.dispatch(Action(SocketSetSessionId(sessionId)))
                        }
                    }
                    is StateTransition.Failed -> {
                        // A failed session unsubscribes too, so the callback is called exactly
                        // once: with either an ID or an error.
                        cleanup?.let { it() }
                        // Close the socket in case it is still connected
                        if (state.connectionStatus.state == SocketConnectionStatus.Connected) {
                            store.dispatch(Action(SocketDisconnect))
                        }
                        // Report the error
                        invokeCallbackWithError(s.error.second, callback)
                    }
                    is StateTransition.Pending -> Unit
                }
            }
        }
    }

    private fun onDeleteSession(callback: (Exception?) -> Unit) {
        // This callback will exist for a long time,
        // However it unsubscribes in all code paths
        // triggered from the actions that it provides.
        // ToDo - Maybe we should store these callbacks in a queue so that the second deleteSession
        //        which triggers a disconnection of the first call, can cause the first callback
        //        to ignore the state change and be availed by the second callback.
        var cleanup: (() -> Unit)? = null
        cleanup = store.subscribe(SessionReducer::class) {
            val currentSocketConnectionStatus =
                store.getState(SessionReducer::class).connectionStatus.state
            // The factory block runs once at subscribe time, so currentSocketConnectionStatus is
            // the socket state before SocketDisconnect is dispatched; the callback fires only
            // after the state moves to Disconnected from something else and the session ID is
            // gone. If the socket was already Disconnected, this never completes.
            StoredSubscription {
                val state: SessionState = store.getState(SessionReducer::class)
                if (state.sessionStatus.value.id != null || state.connectionStatus.state !=
                    SocketConnectionStatus.Disconnected ||
                    state.connectionStatus.state == currentSocketConnectionStatus
                ) {
                    // If socket's current disconnection state is the same as the last socket connection
                    // state then we ignore the state change and yield
                } else {
                    cleanup?.invoke()
                    callback(null)
                }
            }
        }
    }

    private fun onDeleteSessionClientDisconnect(callback: (Exception?) -> Unit) {
        // This callback will exist for a long time,
        // However it unsubscribes in all code paths
        // triggered from the actions that it provides.
        // ToDo - Maybe we should store these callbacks in a queue so that the second deleteSession
        //        which triggers a disconnection of the first call, can cause the first callback
        //        to ignore the state change and be availed by the second callback.
        var cleanup: (() -> Unit)? = null
        cleanup = store.subscribe(SessionReducer::class) {
            StoredSubscription {
                val state: SessionState = store.getState(SessionReducer::class)
                // Only ClientDisconnected counts as success; other disconnect reasons leave this
                // subscription waiting.
                if (state.reason == SocketConnectionFailedReason.ClientDisconnected) {
                    cleanup?.invoke()
                    callback(null)
                }
            }
        }
    }
}
