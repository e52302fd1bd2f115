/*
 * Sealed root of these media actions; each implementation is Actionable and supplies an id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

sealed interface MediaEvent: Actionable {
    val id: String
}
