/*
 * Defines the session connect error raised for an invalid websocket transport.
 */
package com.solvidor.clientcore.core.actions

/**
 * Both defaults can be replaced per instance and are passed up to SessionConnectError.
 */
internal data class SessionSocketTransportError(
    override val code: String = "session:error:websocket-transport-invalid",
    override val message: String = "Session failed due to an invalid websocket transport.",
) : SessionConnectError(code, message)
