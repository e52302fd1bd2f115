package com.solvidor.clientcore.core.api

/**
 * Interface for managing sessions.
 */
public interface SessionAPI {
    /**
     * Creates a session using the provided token and session ID.
     *
     * @param token The token for session creation.
     * @param sessionId The session ID. Optional.
     * @param callback A callback function that receives an error and the session ID after creation.
     */
    public fun createSession (
        token: String,
        sessionId: String?,
        callback: (VGError?, String?) -> Unit
    )

    /**
     * Deletes the current session.
     *
     * @param callback A callback function that receives an error, if any.
     */
    public fun deleteSession (callback: (VGError?) -> Unit)

    /**
     * Refreshes the current session using a new token.
     *
     * @param token The new token for refreshing the session.
     * @param callback A callback function that receives an error, if any.
     */
    public fun refreshSession (token: String, callback: (VGError?) -> Unit)

    /**
     * Set the session listener to receive updates about the session state.
     * @param listener The SessionListener to receive updates.
     */
    public fun setSessionListener(listener: SessionListener)
}

/**
 * The error type of the session and push callbacks.
 */
typealias VGError = Exception
