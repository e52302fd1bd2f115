/*
 * An action that wraps another Actionable, callbackAction, together with an integer delay.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

data class TimeoutAction(
    val callbackAction: Actionable,
    val delay: Int
) : Actionable
