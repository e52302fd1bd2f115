/*
 * Shares its name with the standard exception, so imports decide which one a file throws; a null
 * message gets a generic text.
 */
package com.solvidor.clientcore.core.api.errors

class IllegalArgumentException(
    message: String? = null,
    cause: Exception? = null
): InternalError(
    code = "internal:error:illegal_argument_exception",
    message = message ?: "Incorrect arguments provided to method",
    cause = cause
)
