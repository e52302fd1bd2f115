package com.solvidor.clientcore.core.middlewares.http

/**
 * The platform's HTTP transport, handed in by the caller. It performs each request and calls back
 * exactly once, with either an error or a response.
 */
interface HTTPClient {
    enum class HTTPMethod { GET, POST, PUT, PATCH, DELETE }

    /**
     * A non-2xx status arrives as a response, not as an error. body is null when there is nothing
     * to send.
     */
    fun request(
        verb: HTTPMethod,
        url: String,
        headers: Map<String, String>,
        body: String?,
        callback: (HTTPClientError?, HTTPClientResponse?) -> Unit
    )
}

/**
 * The status code and body of an answer, whatever its status.
 */
class HTTPClientResponse(val statusCode: Int, val body: String?)

/**
 * A request that got no answer, such as a network failure.
 */
class HTTPClientError(message: String?, cause: Throwable? = null) : Exception(message, cause)
