/*
 * Catches any exception thrown further down the middleware chain, logs it against the action, and
 * sends an error action built from it down the chain instead.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.e
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

public fun exceptionHandlerMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> = { next ->
    { action: Action<*> ->

        try {
            next(action)
        } catch (e: Exception) {
            logger.e(action) { "Unhandled Exception:\n $e" }
            // A second exception thrown here is not caught.
            next(Action.fromException(e, action))
        }
    }
}
