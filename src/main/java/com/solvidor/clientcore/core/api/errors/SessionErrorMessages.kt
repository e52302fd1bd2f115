/*
 * User-facing text for session failures. Each constant shares its name with exactly one constant
 * in SessionErrorCodes, so a new code should get a message of the same name here to keep that
 * one-to-one naming.
 */
package com.solvidor.clientcore.core.api.errors

object SessionErrorMessages {

    const val EMPTY_TOKEN = "You provided an empty token. Please provide a valid token."
    const val FORCED_DISCONNECT = "Session was forcefully disconnected."
    const val TIMEOUT = "Session failed due to a timeout expiration."
    const val INTERNAL_FAILURE = "An internal error occurred with the session. Please try again shortly."

    // Session management issues.
    const val NO_ACTIVE_SESSION = "You do not have an active session. Please establish a valid session and try again."
    const val ALREADY_ACTIVE_SESSION = "You already have an active session."
    const val INVALID_TOKEN = "You provided an invalid token. Please provide a valid token."
    const val EXPIRED_TOKEN = "You provided an expired token. Please provide a valid token."
    const val INVALID_USER = "You provided an invalid user. Please provide a valid user."
    /**
     * Its code counterpart is the system permission code, yet the text asks for a valid token.
     */
    const val AUTHORIZATION_ERROR = "Permission denied. Please provide a valid token."
    const val INVALID_SESSION = "The request failed due to an invalid session. Please establish a valid session and try again."
    /**
     * Asks the user to log out to free sessions once the open-session cap is reached.
     */
    const val MAX_OPEN_SESSIONS = "The maximum amount of open sessions has been established. Please delete them by logging out and try again."

    const val INVALID_SOCKET_TRANSPORT
            = "Session failed due to an invalid websocket transport."

    /**
     * This and the next two messages pair with the session:disconnect: codes rather than error
     * codes.
     */
    const val CLIENT_DISCONNECT = "Session failed because client disconnected."
    const val PING_TIMEOUT_DISCONNECT = "Session failed due to a ping timeout expiration."
    const val TRANSPORT_CLOSED_DISCONNECT
            = "Session failed because websocket transport has been closed."
}
