package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * Action to be called when an unknown event is triggered by the socket connection.
 *
 * @property event Unknown event triggered by the socket connection.
 */
data class UnknownSocketEvent(
    val event: String
) : Actionable
