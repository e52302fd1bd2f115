/*
 * Session connect error for an internal failure, with a default code and message that callers may
 * override.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionFailedInternalError(
    override val code: String = "session:error:internal-failure",
    override val message: String = "An internal error occurred with the session. Please try again shortly."
) : SessionConnectError(code, message)
