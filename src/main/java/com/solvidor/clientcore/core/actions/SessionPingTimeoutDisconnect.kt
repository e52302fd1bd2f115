/*
 * SessionConnectError subtype for a ping-timeout disconnect; its default code and message are
 * forwarded to the parent.
 */
package com.solvidor.clientcore.core.actions

data class SessionPingTimeoutDisconnect(
    override val code: String = "session:disconnect:ping-timeout",
    override val message: String = "Session failed due to a ping timeout expiration."
) : SessionConnectError(code, message)
