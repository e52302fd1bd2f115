/*
 * Pairs a socket event with a cid string as a dispatchable action payload.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.redux.Actionable

public data class ReconciledSocketEvent(
    public val event: SocketEvent,
    public val cid: String
) : Actionable
