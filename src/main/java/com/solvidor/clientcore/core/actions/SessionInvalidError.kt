/*
 * Session connect error for an invalid session, passing its defaulted code and message to the
 * SessionConnectError constructor.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionInvalidError(
    override val code: String = "session:error:invalid-session",
    override val message: String = "The request failed due to an invalid session. Please establish a valid session and try again."
) : SessionConnectError(code, message)
