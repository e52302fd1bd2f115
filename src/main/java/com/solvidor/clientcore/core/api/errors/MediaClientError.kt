package com.solvidor.clientcore.core.api.errors

/**
 * Represents a general Media Client error
 *
 * @property code The internal code associated with the error.
 * @property message The message associated with the error.
 * @property cause The throwable cause of the error.
 */
sealed class MediaClientError(
    val code: String,
    override val message: String,
    override val cause: Throwable? = null
): Exception(message, cause) {

    /**
     * A default message for unknown causes.
     */
    protected companion object {

        /**
         * Used by subclasses when the caller gives no message, keeping message non-null.
         */
        const val UNKNOWN_FAILURE = "Unknown failure"
    }
}
