// Part of the backend stand-in (see BackendStub.kt): the REST routes of the push jobs, and the push
// service. A user registers devices (registering one again replaces its registration) and deletes
// them; an event for a user with no open socket is pushed to each of the user's devices.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A registered device: its owner, the registration the client sent, and the pushes sent to it. */
class StubDevice(val id: String, val user: BackendStub.User, val registration: JsonObject) {
    val pushes = mutableListOf<JsonObject>()
}

internal fun BackendStub.pushRoutes() {
    route(HTTPClient.HTTPMethod.PUT, "/v0.3/devices/{id}") { call ->
        val id = call.params.getValue("id")
        val body = call.body
        val type = body.text("device_type")
        when {
            devices[id]?.let { it.user.id != call.user!!.id } == true -> error(403, "device:error:forbidden")
            body == null || type !in listOf("android", "ios") || body["tokens"] !is JsonObject ->
                error(400, "http:error:validation-fail", "no device type or tokens")
            else -> {
                devices[id] = StubDevice(id, call.user!!, body)
                ok(buildJsonObject { put("device_type", type) })
            }
        }
    }

    route(HTTPClient.HTTPMethod.DELETE, "/v0.3/devices/{id}") { call ->
        val id = call.params.getValue("id")
        if (devices[id]?.user?.id != call.user!!.id) return@route error(404, "device:error:not-found")
        devices.remove(id)
        ok()
    }
}

/** The push service: hands the event to every device the user registered. */
fun BackendStub.pushTo(userId: String, event: JsonObject) {
    devices.values.filter { it.user.id == userId }.forEach { it.pushes += event }
}

