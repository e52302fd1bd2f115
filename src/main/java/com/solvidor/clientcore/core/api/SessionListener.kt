package com.solvidor.clientcore.core.api

/**
 * A listener to notify the application of RTC-related session events, such as reconnection status or errors.
 *
 * This interface should be implemented to react to various RTC session lifecycle changes that
 * may impact ongoing communications or require user feedback or action.
 */
interface SessionListener {
    /**
     * Triggered when the RTC session has successfully re-established the communication.
     */
    fun onReconnection()

    /**
     * Called when an error occurs during the RTC session.
     *
     * @param reason Reason detailing why the session error occurred.
     */
    fun onSessionError(reason: SessionErrorReason)

    /**
     * Triggered when the client or network has initiated a reconnection attempt.
     */
    fun onReconnecting()
}
