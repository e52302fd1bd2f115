/*
 * HTTP middleware error with a message and an optional underlying exception.
 */
package com.solvidor.clientcore.core.middlewares.http

data class PlatformError(val msg: String, val e: Exception?) : HTTPMiddlewareErrors(msg, e)
