/*
 * Assembles a client by building a Store wired with middleware and reducers, then layering API
 * implementations over that store. The Builder collects a logger and the transport clients,
 * wrapping each transport in a logging decorator as it is set. build() either uses an injected
 * store or creates one, constructs the API implementations around it, and wraps most of them in
 * logging decorators before handing them to CoreClientImpl. The logger must be set before any
 * transport, because the wrappers read it at the moment they are created.
 */
package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ChatAPIImpl
import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.ConversationAPIImpl
import com.solvidor.clientcore.core.api.EventAPI
import com.solvidor.clientcore.core.api.EventAPIImpl
import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.PushAPIImpl
import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.SessionAPIImpl
import com.solvidor.clientcore.core.api.VoiceAPI
import com.solvidor.clientcore.core.api.VoiceAPIImpl
import com.solvidor.clientcore.core.logging.ChatAPILogger
import com.solvidor.clientcore.core.logging.ConversationAPILogger
import com.solvidor.clientcore.core.logging.HTTPClientLogger
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.MediaClientLogger
import com.solvidor.clientcore.core.logging.PushAPILogger
import com.solvidor.clientcore.core.logging.SessionAPILogger
import com.solvidor.clientcore.core.logging.SocketClientLogger
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.logging.VoiceAPILogger
import com.solvidor.clientcore.core.middlewares.CallbackMiddleware
import com.solvidor.clientcore.core.middlewares.EventSyncMiddleware
import com.solvidor.clientcore.core.middlewares.SessionMiddleware
import com.solvidor.clientcore.core.middlewares.exceptionHandlerMiddleware
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.httpActionMiddleware
import com.solvidor.clientcore.core.middlewares.loggingMiddleware
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.mediaActionMiddleware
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
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.compose

/**
 * Combines the session, event, push, conversation and chat APIs and adds two dispatch entry
 * points, one taking an Actionable and one taking a raw Action.
 */
interface CoreClient : SessionAPI, EventAPI, PushAPI, ConversationAPI, ChatAPI {

    fun dispatch(actionable: Actionable)
    fun dispatch(action: Action<*>)

    class Builder {

        // Reading this before logger() has been called throws
        // UninitializedPropertyAccessException, so logger() must come first in the builder chain.
        private lateinit var logger: LoggerAdapter
        // Holds the logging-wrapped clients rather than the ones passed in, and is only read by
        // build() when no store was injected.
        private lateinit var http: HTTPClient
        private lateinit var socket: SocketClient
        // Stays null unless build(media) is used, and a null value leaves the media middleware out
        // of the created store.
        private var media: MediaClient? = null
        // Injected store; when it is set, build() uses it instead of creating one.
        private var store: Store? = null

        fun logger(adapter: LoggerAdapter) = apply {
            logger = adapter
        }

        fun http(client: HTTPClient) = apply {
            http = HTTPClientLogger(client, logger)
        }

        fun socket(client: SocketClient) = apply {
            socket = SocketClientLogger(client, logger)
        }

        // Private so that media can only be supplied through build(media), which ties it to the
        // CoreClientWithMedia result.
        private fun media(client: MediaClient) = apply {
            media = MediaClientLogger(client, logger)
        }

        // The cast throws ClassCastException if build() returns something that is not a
        // CoreClientWithMedia. If a store was injected, the media client is recorded but never
        // wired into that store.
        fun build(media: MediaClient): CoreClientWithMedia {
            media(media)
            return build() as CoreClientWithMedia
        }

        internal fun store(store: Store) = apply {
            this.store = store
        }

        // Because of the elvis operator, an injected store skips creation entirely, so http and
        // socket are never read and may stay uninitialized; logger is still read below.
        fun build(): CoreClient {
            val store = store ?: getStoreWithReducersAndMiddleware(
                socket = socket,
                http = http,
                media = media,
                logger = logger
            )

            // One EventAPIImpl instance is shared: voice and chat receive it directly, and it is
            // also the exposed event API.
            val eventClient = EventAPIImpl(store)
            val sessionClient = SessionAPIImpl(store, logger)
            val voiceClient = VoiceAPIImpl(store, eventClient, logger)
            // Push gets the unwrapped sessionClient, so the session calls it makes bypass
            // SessionAPILogger.
            val pushClient = PushAPIImpl(store, sessionClient)
            val conversationClient = ConversationAPIImpl(store)
            val chatClient = ChatAPIImpl(store, eventClient)

            // Every API except eventAPI is wrapped in a logging decorator, while the inner
            // implementations hold references to each other unwrapped.
            return CoreClientImpl(
                store = store,
                eventAPI = eventClient,
                sessionAPI = SessionAPILogger(sessionClient, logger),
                voiceAPI = VoiceAPILogger(voiceClient, logger),
                pushAPI = PushAPILogger(pushClient, logger),
                conversationAPI = ConversationAPILogger(conversationClient, logger),
                chatAPI = ChatAPILogger(chatClient, logger)
            )
        }
    }
}

/**
 * Creates a Store configured with the full middleware chain and reducer list, giving each
 * component a logger scoped to its own Topic.
 */
fun getStoreWithReducersAndMiddleware(
    socket: SocketClient, http: HTTPClient,
    media: MediaClient?, logger: LoggerAdapter,
) = Store().apply {
    // The lambda receives the store as s, and each middleware is built against it.
    setMiddleware { s ->
        val storeActionLoggerAdapter = logger.withTopic(Topic.Store.Action)
        // Composes ten middleware entries in this order; the socket connection and emit middleware
        // share one socket client, and the last entry is null when no media client was supplied.
        compose(
            loggingMiddleware(s, storeActionLoggerAdapter),
            exceptionHandlerMiddleware(s, storeActionLoggerAdapter),
            socketEventParseMiddleware(s, logger.withTopic(Topic.Ws.EventParser)),
            EventSyncMiddleware(s, logger.withTopic(Topic.Ws.Middleware)),
            SocketConnectionMiddleware(s, socket, logger.withTopic(Topic.Ws.Connection)),
            httpActionMiddleware(s, http, logger.withTopic(Topic.Http.Middleware)),
            SocketEmitMiddleware(s, socket, logger.withTopic(Topic.Ws.EventEmit)),
            CallbackMiddleware(s, logger.withTopic(Topic.Store.Callback)),
            SessionMiddleware(s, storeActionLoggerAdapter),
            media?.let { mediaActionMiddleware(s, it, logger.withTopic(Topic.Media.Middleware)) }
        )
    }

    // Registers six reducers, each with a logger scoped to its own Reducer topic; none of them is
    // null here, so listOfNotNull keeps all six.
    setReducers(listOfNotNull(
        CallReducer(logger.withTopic(Topic.Reducer.Call)),
        InviteReducer(logger.withTopic(Topic.Reducer.Invite)),
        SessionReducer(logger.withTopic(Topic.Reducer.Session)),
        ConfigReducer(logger.withTopic(Topic.Reducer.Config)),
        RemoteEventReducer(logger.withTopic(Topic.Reducer.RemoteEvent)),
        MediaEventReducer(logger.withTopic(Topic.Reducer.MediaEvent)),
    ))
}
