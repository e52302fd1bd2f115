package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

/**
 * The callback runs with value when this action passes CallbackMiddleware.
 */
data class CallbackAction(
    val fn : (Any?) -> Unit,
    val value: Any?,
) : Actionable

/**
 * Replies with value to the callback of the action's meta; an action without one gets no reply.
 */
internal fun Store.dispatchCallback(action: Action<*>, value: Any?) {
    action.meta.callback?.let { dispatch(Action(CallbackAction(it, value))) }
}
