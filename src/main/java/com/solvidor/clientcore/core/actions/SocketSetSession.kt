/*
 * Action holding a session id and its token. toString sends both values through toMaskedString
 * instead of printing them raw.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.toMaskedString

internal data class SocketSetSession(
    val sessionId: String,
    val token: String,
) : SocketActions {
    override fun toString() = toMaskedString(
        mapOf(
            "token" to token,
            "sessionId" to sessionId,
        )
    )
}
