/*
 * A socket action pairing a token with an optional session id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.toMaskedString

data class SocketConnect(
    val token: String,
    val sessionId: String?
) : SocketActions {
    /**
     * Routes both fields through toMaskedString instead of the data-class default.
     */
    override fun toString(): String {
        return toMaskedString(
            mapOf(
                "token" to token,
                "sessionId" to sessionId.toString()
            )
        )
    }
}
