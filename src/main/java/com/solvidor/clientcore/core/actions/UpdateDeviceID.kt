/*
 * Wraps a device id string as an Actionable payload for the store.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

internal data class UpdateDeviceID(val id: String): Actionable
