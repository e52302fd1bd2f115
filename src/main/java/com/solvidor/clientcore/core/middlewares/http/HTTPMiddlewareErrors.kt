/*
 * Sealed root exception for HTTP middleware failures, carrying a message and an optional cause.
 */
package com.solvidor.clientcore.core.middlewares.http

sealed class HTTPMiddlewareErrors(msg: String, cause: Throwable? = null) : Exception(msg, cause)
