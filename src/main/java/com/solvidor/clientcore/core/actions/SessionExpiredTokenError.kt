/*
 * Connect error whose overridable default code and message report an expired token.
 */
package com.solvidor.clientcore.core.actions

data class SessionExpiredTokenError(override val code: String = "session:error:expired-token", override val message: String = "You provided an expired token. Please provide a valid token."): SessionConnectError(code, message)
