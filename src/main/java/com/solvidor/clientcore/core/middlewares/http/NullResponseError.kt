/*
 * Middleware error subclass with an empty message and no underlying cause.
 */
package com.solvidor.clientcore.core.middlewares.http

class NullResponseError : HTTPMiddlewareErrors("", null)
