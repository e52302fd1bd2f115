package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

internal fun loggingMiddleware(store: Store, logger: TopicLoggerAdapter): Middleware = { next ->
    { action ->
        logger.v(action) { "NEW ACTION - ${action.body} - ${action.meta}" }
        // The action is logged before being passed on, so the log line precedes any effect of
        // later middleware or reducers.
        next(action)
    }
}
