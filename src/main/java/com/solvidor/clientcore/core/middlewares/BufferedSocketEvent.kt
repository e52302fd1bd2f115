/*
 * Action body wrapping a socket event that arrived ahead of its expected id, kept with its cid and
 * id.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.redux.Actionable

data class BufferedSocketEvent(
    val event: SocketEvent,
    val cid : String,
    val id: Int
) : Actionable
