/*
 * Session error for an empty token; unlike the token-expiry case, it extends SessionError directly
 * rather than SessionConnectError.
 */
package com.solvidor.clientcore.core.actions

data class SessionEmptyTokenError(override val code: String = "session:error:empty-token", override val message: String = "You provided an empty token. Please provide a valid token."): SessionError(code, message)
