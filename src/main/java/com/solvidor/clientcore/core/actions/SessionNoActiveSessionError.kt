/*
 * SessionConnectError subtype for the no-active-session code, forwarding its default code and
 * message to the parent.
 */
package com.solvidor.clientcore.core.actions

data class SessionNoActiveSessionError(
    override val code: String = "session:error:no-active-session",
    override val message: String = "You do not have an active session. Please establish a valid session and try again."
) : SessionConnectError(code, message)
