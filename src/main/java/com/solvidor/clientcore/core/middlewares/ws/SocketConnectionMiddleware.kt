/*
 * Wires the SocketClient into the store in both directions. Building the middleware installs a
 * delegate that turns socket events and status changes into dispatched actions. The returned
 * middleware passes each socket action down the chain first and then calls the matching socket
 * method, so reducers have seen the action before the socket acts. SocketConnect also starts a
 * verify timer that later dispatches SessionTimerEvent. TimeoutAction reuses that same timer to
 * dispatch a delayed action.
 */
package com.solvidor.clientcore.core.middlewares.ws

import com.obrenor.clientsdk.core.middlewares.ws.SocketConfig
import com.solvidor.clientcore.core.SdkInfo
import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.actions.SessionTimerEvent
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectEmptyTokenError
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketDisconnect
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketSetSessionId
import com.solvidor.clientcore.core.actions.SocketStatus
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Middleware
import com.solvidor.clientcore.redux.Store

/**
 * Carries out the socket actions and timeouts on the SocketClient, and dispatches what the socket
 * reports: raw events as UnknownSocketEvent and connection changes as SocketStatus.
 */
@Suppress("FunctionName")
internal fun SocketConnectionMiddleware(
    store: Store,
    socket: SocketClient,
    logger: TopicLoggerAdapter
): Middleware {
    // Installed once, when the store builds its middleware chain.
    socket.delegate = object : SocketClientDelegate {
        // Each raw event becomes a new action with no meta given, so it is not tied to any
        // request.
        override fun didReceiveNewSocketEvent(event: UnknownSocketEvent) {
            store.dispatch(Action(event))
        }

        override fun didReceiveNewSocketConnectionStatusEvent(
            type: SocketConnectionStatus,
            reason: SocketConnectionFailedReason?,
            timestamp: Number,
            retryNumber: Int?,
        ) {
            // The failure reason and retry number are null when the socket reports none.
            store.dispatch(Action(SocketStatus(type, reason, timestamp, retryNumber)))
        }
    }

    return { next ->
        { action ->
            logger.v(action) { "" }
            when (val body = action.body) {
                // An empty token fails the session under the same meta, without connecting.
                is SocketConnect -> if (body.token.isEmpty()) {
                    // The SocketConnect itself never reaches the reducers, and neither connect nor
                    // the verify timer runs.
                    next(Action(SocketConnectEmptyTokenError, action.meta))
                } else {
                    next(action).also {
                        val config = store.getState(ConfigReducer::class)
                        // Values are joined without URL encoding. For example, osFamily "android",
                        // osRevision "14" and sdkName "core" give
                        // "os_family=android&os_revision=14&sdk=core&sdk_version=" followed by
                        // SdkInfo.version. The reconnection settings come from SocketConfig's own
                        // defaults, since only query and path are given.
                        val socketConfig = SocketConfig(
                            query = "os_family=${config.osFamily}&os_revision=${config.osRevision}" +
                                "&sdk=${config.sdkName}&sdk_version=${SdkInfo.version}",
                            path = config.wsPath
                        )
                        // The host and path are read from ConfigState at connect time, so the last
                        // SetConfig dispatched before SocketConnect decides where the socket
                        // connects.
                        socket.connect(
                            config.wsHost,
                            socketConfig.path,
                            socketConfig.reconnectionAttempts,
                            socketConfig.reconnectionDelay,
                            socketConfig.randomizationFactor,
                            body.token,
                            body.sessionId,
                            socketConfig.query
                        )
                        // The timer carries this very action, whose uuid the pending session holds.
                        socket.startVerifyResponseTimer(StaticConfig.SessionCreateTimeout) {
                            // The event wraps the original action rather than a copy of its meta,
                            // so its uuid can be matched.
                            store.dispatch(Action(SessionTimerEvent(action)))
                        }
                    }
                }
                is SocketDisconnect -> next(action).also { socket.disconnect() }
                is SocketSetSession -> next(action).also {
                    // The session id and token go to the socket's connect parameters only after
                    // the reducers have handled SocketSetSession.
                    socket.setConnectParamsSocketConfig(body.sessionId, body.token)
                }
                is SocketSetSessionId -> next(action).also { socket.setSocketSessionId(body.sessionId) }
                // The socket's timer is the only one the client is given, so delayed actions run on it.
                is TimeoutAction -> next(action).also {
                    // When the delay ends, body.callbackAction is dispatched as a new action and
                    // passes through the whole chain again.
                    socket.startVerifyResponseTimer(body.delay) { store.dispatch(Action(body.callbackAction)) }
                }
                else -> next(action)
            }
        }
    }
}
