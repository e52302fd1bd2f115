/*
 * Forwards each action, then, for a session-success body, re-dispatches each carried pending event
 * through the store and returns the downstream result.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

/**
 * Flushes pending events after the session is successfully established
 */
public fun SessionMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> = { next ->
    { action: Action<*> ->
        logger.v(action) { "" }
        // Calling next first means pending events reach the store only after the success event
        // itself has been processed.
        val result = next(action)

        val body = action.body
        if (body is SessionSuccessEvent) {
            body.body.pending_events?.forEach {
                store.dispatch(Action(it))
            }
        }

        result
    }
}
