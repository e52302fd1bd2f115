/*
 * Connect error whose default code and message report a session that failed because the client
 * disconnected.
 */
package com.solvidor.clientcore.core.actions

data class SessionClientDisconnect(override val code: String = "session:disconnect:client-disconnect", override val message: String = "Session failed because client disconnected."): SessionConnectError(code, message)
