/*
 * Actionable that pairs an exception with the source Action it names.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable

data class ErrorReport(val error: Exception, val src: Action<*>): Actionable
