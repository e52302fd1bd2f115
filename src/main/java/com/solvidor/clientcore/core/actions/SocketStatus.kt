/*
 * Redux action reporting a socket connection status, with an optional failure reason, timestamp
 * and retry count.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

internal data class SocketStatus(
    val status: SocketConnectionStatus,
    val reason: SocketConnectionFailedReason?,
    val timestamp: Number?,
    val retryNumber: Int?,
) : Actionable
