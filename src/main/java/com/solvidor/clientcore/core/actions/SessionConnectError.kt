/*
 * Sealed base for connect-time session errors, passing code and message straight up to
 * SessionError.
 */
package com.solvidor.clientcore.core.actions

sealed class SessionConnectError(override val code: String, override val message: String): SessionError(code, message)
