/*
 * Standalone exception outside both sealed hierarchies, with a type defaulting to UNKNOWN_ERROR
 * and a nullable code.
 */
package com.solvidor.clientcore.core.api.errors

class SolvidorError(
    val type: SolvidorErrorType = SolvidorErrorType.UNKNOWN_ERROR,
    val code: String? = null,
    message: String? = null,
    cause: Throwable? = null
): Exception(message, cause)
