/*
 * Internal error with fixed text whose causing exception is required and never null.
 */
package com.solvidor.clientcore.core.api.errors

class ParsingException(
    cause: Exception
): InternalError(
    code = "internal:error:parsing_exception",
    message = "Error throw whilst parsing data",
    cause = cause
)
