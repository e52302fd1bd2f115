/*
 * Maps each websocket endpoint variant to its message type string through the abstract type()
 * override.
 */
package com.solvidor.clientcore.core.middlewares.ws

sealed class WSEndPoints {
    data class Logout(val version: String = "") : WSEndPoints() {
        override fun type() = "session:logout"
    }
    data class UpdateToken(val version: String = "") : WSEndPoints() {
        override fun type() = "session:update-token"
    }

    abstract fun type(): String
}
