/*
 * Wraps any Exception as a middleware error, exposing it both as e and as the cause.
 */
package com.solvidor.clientcore.core.middlewares.http

data class ResponseParsingError(
    val e: Exception
) : HTTPMiddlewareErrors("", e)
