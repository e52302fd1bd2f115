/*
 * Session connect error for a rejected token, passing its default code and message to the
 * SessionConnectError constructor.
 */
package com.solvidor.clientcore.core.actions

data class SessionInvalidTokenError(
    override val code: String = "session:error:invalid-token",
    override val message: String = "You provided an invalid token. Please provide a valid token."
) : SessionConnectError(code, message)
