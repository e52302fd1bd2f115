package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.middlewares.CallbackMiddleware
import com.solvidor.clientcore.core.middlewares.exceptionHandlerMiddleware
import com.solvidor.clientcore.core.middlewares.loggingMiddleware
import com.solvidor.clientcore.core.middlewares.SessionMiddleware
import com.solvidor.clientcore.core.middlewares.http.httpActionMiddleware
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.media.mediaActionMiddleware
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketConnectionMiddleware
import com.solvidor.clientcore.core.middlewares.ws.SocketEmitMiddleware
import com.solvidor.clientcore.core.middlewares.ws.socketEventParseMiddleware
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.core.reducers.call.MediaEventReducer
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.compose

import kotlin.collections.listOfNotNull

/**
 * Builds the store the client runs on. Middleware and reducers are fixed here, so adding a feature
 * means registering it in one of these two lists.
 */
fun getStoreWithReducersAndMiddleware(
    socket: SocketClient, http: HTTPClient,
    media: MediaClient?, logger: LoggerAdapter,
) = Store().apply {
    // Middleware are handed to compose in this order, with logging and exception handling first.
    // Moving an entry changes which middleware sees an action before the others.
    middleware = { s ->
        val storeActionLoggerAdapter = logger.withTopic(Topic.Store.Action)
        compose(
            loggingMiddleware(s, storeActionLoggerAdapter),
            exceptionHandlerMiddleware(s, storeActionLoggerAdapter),
            socketEventParseMiddleware(s, logger.withTopic(Topic.Ws.EventParser)),
            SocketConnectionMiddleware(s, socket, logger.withTopic(Topic.Ws.Connection)),
            httpActionMiddleware(s, http, logger.withTopic(Topic.Http.Middleware)),
            SocketEmitMiddleware(s, socket, logger.withTopic(Topic.Ws.EventEmit)),
            CallbackMiddleware(s, logger.withTopic(Topic.Store.Callback)),
            SessionMiddleware(s, storeActionLoggerAdapter),
            media?.let { mediaActionMiddleware(s, it, logger.withTopic(Topic.Media.Middleware)) }
        )
    }

    // Every reducer here is always non-null. Each one gets its own logger topic, so its log lines
    // can be told apart.
    reducers = listOfNotNull(
        CallReducer(logger.withTopic(Topic.Reducer.Call)),
        InviteReducer(logger.withTopic(Topic.Reducer.Invite)),
        SessionReducer(logger.withTopic(Topic.Reducer.Session)),
        ConfigReducer(logger.withTopic(Topic.Reducer.Config)),
        RemoteEventReducer(logger.withTopic(Topic.Reducer.RemoteEvent)),
        MediaEventReducer(logger.withTopic(Topic.Reducer.MediaEvent)),
    )
}
