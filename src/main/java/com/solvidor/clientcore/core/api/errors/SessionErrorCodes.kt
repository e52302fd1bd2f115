/*
 * Session error codes. Most use the session:error: prefix, disconnect reasons use
 * session:disconnect:, and two borrow the user and system domains.
 */
package com.solvidor.clientcore.core.api.errors

object SessionErrorCodes {
    const val EMPTY_TOKEN = "session:error:empty-token"
    const val FORCED_DISCONNECT = "session:error:server-forced-disconnect"
    const val TIMEOUT = "session:error:timeout"
    const val INTERNAL_FAILURE = "session:error:internal-failure"
    const val NO_ACTIVE_SESSION = "session:error:no-active-session"
    const val ALREADY_ACTIVE_SESSION = "session:error:already-active-session"
    const val INVALID_TOKEN = "session:error:invalid-token"
    const val EXPIRED_TOKEN = "session:error:expired-token"
    const val INVALID_USER = "user:error:invalid-user"
    /**
     * Same string as CSErrorCodes.SYSTEM_PERMISSION_ERROR.
     */
    const val AUTHORIZATION_ERROR = "system:error:permission"
    const val INVALID_SESSION = "session:error:invalid-session"
    const val MAX_OPEN_SESSIONS = "session:error:max-open-sessions-permitted"
    const val INVALID_SOCKET_TRANSPORT = "session:error:websocket-transport-invalid"
    /**
     * This and the next two codes share the session:disconnect: prefix rather than session:error:.
     */
    const val CLIENT_DISCONNECT = "session:disconnect:client-disconnect"
    const val PING_TIMEOUT_DISCONNECT = "session:disconnect:ping-timeout"
    const val TRANSPORT_CLOSED_DISCONNECT = "session:disconnect:websocket-transport-closed"

}
