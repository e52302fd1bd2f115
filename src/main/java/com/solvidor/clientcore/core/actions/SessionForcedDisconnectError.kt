/*
 * Session connect error for a server-forced disconnect, whose code and message have defaults that
 * can be overridden.
 */
package com.solvidor.clientcore.core.actions

internal data class SessionForcedDisconnectError(
    override val code: String = "session:error:server-forced-disconnect",
    override val message: String = "Session was forcefully disconnected."
) : SessionConnectError(code, message)
