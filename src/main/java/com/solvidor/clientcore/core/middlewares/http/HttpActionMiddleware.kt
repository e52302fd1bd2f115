/*
 * Turns ApiRequest actions into HTTP calls and turns their replies back into actions. The action
 * first passes down the chain. A request that fails isSanitized fails at once; otherwise it gets a
 * URL built from the configured host, its path and its query parameters, a bearer header from the
 * session token, and a JSON body. The HTTPClient callback then routes the reply to one of two
 * paths. It goes to fail on a transport error, no response, a non-2xx status or an undecodable
 * body, and to succeed otherwise. Each path dispatches an action and then invokes the request's
 * callback.
 */
package com.solvidor.clientcore.core.middlewares.http

import com.solvidor.clientcore.core.actions.ApiRequest
import com.solvidor.clientcore.core.actions.ApiResponse
import com.solvidor.clientcore.core.actions.CSError
import com.solvidor.clientcore.core.api.errors.IllegalArgumentException
import com.solvidor.clientcore.core.api.errors.ServiceNotAvailable
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.e
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.middlewares.dispatchCallback
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Middleware
import com.solvidor.clientcore.redux.Store
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import java.net.URLEncoder

@OptIn(ExperimentalSerializationApi::class)
private val json = Json {
    // Request bodies rely on their default values, such as a member's "joined" state, being sent;
    // unset optional fields are left out rather than sent as null.
    encodeDefaults = true
    explicitNulls = false
    // Replies may carry fields the models lack. Without this setting, such a body would throw on
    // decode and the request would fail as a ResponseParsingError.
    ignoreUnknownKeys = true
}

/**
 * Sends each ApiRequest through the HTTPClient to the configured API host. The reply is dispatched
 * under a copy of the request's meta, as the decoded ApiResponse or as an ErrorReport, and handed
 * to the request's callback.
 */
internal fun httpActionMiddleware(
    store: Store,
    http: HTTPClient,
    logger: TopicLoggerAdapter
): Middleware = { next ->
    { action ->
        logger.v(action) { "" }
        // Reducers record the request as pending before any reply can resolve it.
        val result = next(action)
        val request = action.body
        if (request is ApiRequest) {
            // Both helpers dispatch before they call back, so the store already holds the outcome
            // when the request's callback runs.
            fun fail(error: Exception) {
                logger.e(action) { "HTTP request failed: $error" }
                store.dispatch(Action.fromException(error, action))
                store.dispatchCallback(action, error)
            }

            fun succeed(response: ApiResponse) {
                logger.d(action) { "HTTP response: $response" }
                store.dispatch(Action(response, action.meta.copy()))
                store.dispatchCallback(action, response)
            }

            if (!request.isSanitized()) {
                fail(IllegalArgumentException())
            } else {
                val host = store.getState(ConfigReducer::class).httpHost
                // Parameters whose value is null are dropped, and an empty result gives no "?" at
                // all. URLEncoder writes spaces as "+", which is replaced with "%20". For example,
                // cursor="a b" with pageSize=null gives "?cursor=a%20b".
                val query = request.queryParams()?.mapNotNull { (key, value) ->
                    value?.let { "$key=${URLEncoder.encode(it, "UTF-8").replace("+", "%20")}" }
                }?.takeIf { it.isNotEmpty() }?.joinToString("&", "?").orEmpty()
                val session = store.getState(SessionReducer::class)
                val headers = mutableMapOf("Content-Type" to "application/json")
                session.token?.let { headers["Authorization"] = "Bearer $it" }
                // With no session id, an empty string is passed to encode. An empty encoded body
                // is sent as null, so the HTTPClient gets no body.
                val body = request.encode(json, session.sessionStatus.value.id ?: "").ifEmpty { null }

                http.request(request.verb, host + request.path.url() + query, headers, body) { error, response ->
                    when {
                        error != null -> fail(PlatformError(error.message ?: "", error))
                        response == null -> fail(NullResponseError())
                        // A non-2xx body is read as a CSError and kept only if it has a non-empty
                        // code. Otherwise, or if parsing fails, the status becomes
                        // ServiceNotAvailable. For example, a 503 with an empty body gives
                        // ServiceNotAvailable(503).
                        response.statusCode !in 200..299 -> fail(
                            runCatching { json.decodeFromString(CSError.serializer(), response.body.orEmpty()) }
                                .getOrNull()?.takeIf { it.code.isNotEmpty() }
                                ?: ServiceNotAvailable(response.statusCode)
                        )
                        else -> try {
                            // If decoding throws, the request fails as ResponseParsingError and
                            // the catch yields null. That makes succeed run only for a decoded
                            // response, so each reply reaches exactly one of fail or succeed.
                            request.decode(response.body.orEmpty(), json)
                        } catch (e: Exception) {
                            fail(ResponseParsingError(e))
                            null
                        }?.let { succeed(it) }
                    }
                }
            }
        }
        // The chain's result is returned without waiting for the HTTPClient to call back.
        result
    }
}
