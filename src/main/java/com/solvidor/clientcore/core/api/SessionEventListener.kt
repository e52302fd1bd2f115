package com.solvidor.clientcore.core.api

/**
 * Both callbacks have empty defaults, so implementers override only the events they need.
 */
interface SessionEventListener {
    /**
     * Triggered when the user session has been successfully established.
     *
     * @param sessionId Unique identifier of the session.
     * @param userId Identifier of the user who initiated the session.
     * @param userName Name of the user who initiated the session.
     */
    fun onSessionSuccess(sessionId: String, userId: String, userName: String) {}

    /**
     * Triggered when the user session has been successfully cleared.
     *
     * @param sessionId Unique identifier of the cleared session.
     */
    fun onSessionLogoutSuccess(sessionId: String) {}
}
