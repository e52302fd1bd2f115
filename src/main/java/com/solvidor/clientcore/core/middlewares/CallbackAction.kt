package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.redux.Actionable

/**
 * The callback runs with value when this action passes CallbackMiddleware.
 */
data class CallbackAction(
    val fn : (Any?) -> Unit,
    val value: Any?,
) : Actionable
