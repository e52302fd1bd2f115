/*
 * Middleware that runs the stored function of each CallbackAction with its value, then passes
 * every action on unchanged, so other actions are only logged.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

@Suppress("FunctionName")
internal fun CallbackMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> = { next ->
    { action ->
        logger.v(action) { "" }
        if (action.body is CallbackAction) {
            logger.d(action) {"Invoking Callback with value:${action.body.value}"}
            // The function runs synchronously before next, so an exception it throws stops the
            // action from going on down the chain.
            action.body.fn.invoke(action.body.value)
        }
        next(action)
    }
}
