/*
 * Logs every action at verbose level with its body and meta, then hands it unchanged to the next
 * middleware and returns whatever that returns.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

public fun loggingMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> = { next ->
    { action: Action<*> ->

        logger.v(action) { "NEW ACTION - ${action.body} - ${action.meta}" }
        next(action)
    }
}
