package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.actions.ErrorReport

/**
 * Action
 */
class Action<T: Actionable>(val body: T, val meta: ActionMeta = ActionMeta()) {
    constructor(body: T) : this(body, ActionMeta())

    /**
     * The body as the type that the caller has already tested it to be.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : Actionable> applyAs(): R = body as R

    /**
     * The error report keeps a copy of the source meta, so its uuid, entityId and callback carry
     * over.
     */
    companion object {
        /**
         * From exception
         */
        internal fun fromException(e: Exception, src: Action<*>) = Action(ErrorReport(e, src), src.meta.copy())
    }
}
