package com.solvidor.clientcore.core.middlewares.http

/**
 * The path part of a request URL; the HTTP middleware puts the configured host in front of it.
 */
interface HttpEndpoints {
    /**
     * This is joined straight onto httpHost, so it starts with "/". Any query string is appended
     * after it.
     */
    fun url(): String
}
