// Part of the backend stand-in (see BackendStub.kt): the REST routes of the session jobs. A session
// refresh takes the new token from the body; the token it replaces expires. Metric reports are kept.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun BackendStub.sessionRoutes() {
    route(HTTPClient.HTTPMethod.PUT, "/v0.2/sessions/{id}") { call ->
        val user = call.user!!
        val id = call.params.getValue("id")
        val token = call.body.text("token")
        when {
            sockets.none { it.sessionId == id && it.user?.id == user.id } -> error(404, "session:error:not-found")
            token.isNullOrEmpty() -> error(400, "http:error:validation-fail", "token missing")
            else -> {
                users[user.id] = BackendStub.User(user.id, user.name, token)
                expiredTokens += user.token
                ok(buildJsonObject { put("session_id", id) })
            }
        }
    }

    route(HTTPClient.HTTPMethod.POST, "/v2/metrics") { call ->
        metrics += call.body ?: return@route error(400, "http:error:validation-fail", "no report")
        ok()
    }
}
