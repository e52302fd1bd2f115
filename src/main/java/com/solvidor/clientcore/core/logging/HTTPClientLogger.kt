/*
 * Decorator over HTTPClient that logs each request's verb, URL, headers and body at info level
 * under the HTTP client topic, then delegates to the wrapped client.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HTTPClientError
import com.solvidor.clientcore.core.middlewares.http.HTTPClientResponse
import com.solvidor.clientcore.utils.maskAuthHeader

class HTTPClientLogger (
    private val client: HTTPClient,
    logger: LoggerAdapter
) : HTTPClient {

    private val logger = logger.withTopic(Topic.Http.Client)

    override fun request(
        verb: HTTPClient.HTTPMethod,
        url: String,
        headers: Map<String, String>,
        body: String?,
        callback: (HTTPClientError?, HTTPClientResponse?) -> Unit
    ) {
        // Headers go through maskAuthHeader() before logging, while the body is logged as given.
        logger.i { "request() $verb $url\nheaders:${headers.maskAuthHeader()}\nbody:$body" }
        client.request(verb, url, headers, body, callback)
    }
}
