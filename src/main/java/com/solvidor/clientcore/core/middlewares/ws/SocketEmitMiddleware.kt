package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.core.actions.SocketEmitAction
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.middlewares.dispatchCallback
import com.solvidor.clientcore.redux.Middleware
import com.solvidor.clientcore.redux.Store

/**
 * Emits each SocketEmitAction on the socket while the action is handled, so it goes out before any
 * action dispatched after it. The acknowledgement, error or message, goes to the action's callback.
 */
@Suppress("FunctionName")
internal fun SocketEmitMiddleware(
    store: Store,
    socket: SocketClient,
    logger: TopicLoggerAdapter
): Middleware = { next ->
    { action ->
        logger.v(action) { "" }
        val body = action.body
        if (body is SocketEmitAction) {
            // When the acknowledgement has an error, the error is passed. Otherwise the message is
            // passed, or null if the message is also null.
            socket.emit(body.eventName(), body.encode()) { error, msg -> store.dispatchCallback(action, error ?: msg) }
        }
        // next runs after the emit, so reducers see the action once it has been sent.
        next(action)
    }
}
