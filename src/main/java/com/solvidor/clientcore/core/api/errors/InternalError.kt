package com.solvidor.clientcore.core.api.errors

/**
 * Represents a general Internal Error
 *
 * @property code The internal code associated with the error.
 * @property message The message associated with the error.
 * @property cause The throwable cause of the error.
 */
sealed class InternalError(
    val code: String,
    override val message: String,
    override val cause: Exception? = null
): Exception(message, cause)
