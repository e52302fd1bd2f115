/*
 * Each action is passed to next once, either as a new Action wrapping the decoded SocketEvent or
 * unchanged when its body isn't an UnknownSocketEvent or decoding fails.
 */
package com.solvidor.clientcore.core.middlewares.ws

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import kotlinx.serialization.json.Json

/**
 * Unknown JSON fields are skipped rather than failing the whole decode.
 */
private val decoder = Json {
    ignoreUnknownKeys = true
}

// Decodes raw socket payloads into typed SocketEvent actions; anything else passes through unchanged.
fun socketEventParseMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> = { next ->
    { action ->
        logger.v(action) { "" }
        // Only UnknownSocketEvent bodies are decoded; any other body leaves result null.
        val result = (action.body as? UnknownSocketEvent)?.let {
            try {
                decoder.decodeFromString(SocketEvent.serializer(), it.event)
            } catch (serializationException: IgnoredSerializerException) {
                logger.d { serializationException.message.orEmpty() }
                null
            } catch (unknownException: Exception) {
                logger.e { "Socket Parsing error: $unknownException" }
                null
            }
        }
        // A null result forwards the original action untouched.
        if (result == null) next(action)
        else Action(result, action.meta.copy()).run {
            logger.d(this) { "SOCKET DECODE - $body" }
            next(this)
        }
    }
}
