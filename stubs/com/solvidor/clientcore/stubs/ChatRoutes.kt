// Part of the backend stand-in (see BackendStub.kt): the REST routes of the chat jobs. Conversations,
// members, users and conversation events are answered from the stored data, pages are cut with
// cursors, and what can't be found or is refused gets the service's error codes.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.api.errors.CSErrorCodes
import com.solvidor.clientcore.core.middlewares.http.HTTPClient.HTTPMethod
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.util.Base64

/** The event types of the "ChatEvents" filter group. */
private val chatEventTypes = Regex("message(:.+)?|member:(invited|joined|left)|custom:.+|event:delete")

/** Where a message status event is kept in the message's "state". */
private val statusFields = mapOf(
    "message:seen" to "seen_by", "message:delivered" to "delivered_to", "message:submitted" to "submitted_to",
    "message:rejected" to "rejected_by", "message:undeliverable" to "undeliverable_to",
)

private fun JsonObject.obj(key: String) = this[key] as? JsonObject
private val JsonObject.id get() = (this["id"] as? JsonPrimitive)?.intOrNull
private val JsonObject.deleted get() = text("body", "timestamp", "deleted") != null

internal fun BackendStub.chatRoutes() {
    val c = "/v0.3/conversations/{cid}"

    route(HTTPMethod.POST, "/v0.3/conversations") { call ->
        val name = call.body.text("name")
        if (name != null && conversation(name) != null) error(409, CSErrorCodes.CONVERSATION_DUPLICATE_NAME)
        else ok(newConversation(name).apply { set(call.body) }.json(call.user?.id))
    }
    inConversation(HTTPMethod.GET, c) { call, conversation -> ok(conversation.json(call.user?.id)) }
    inConversation(HTTPMethod.PATCH, c) { call, conversation ->
        val name = call.body.text("name")
        if (name != null && conversation(name).let { it != null && it != conversation }) {
            error(409, CSErrorCodes.CONVERSATION_DUPLICATE_NAME)
        } else {
            name?.let { conversation.name = it }
            conversation.set(call.body)
            conversation.updated = now()
            ok(conversation.json(call.user?.id))
        }
    }
    inConversation(HTTPMethod.DELETE, c) { _, conversation ->
        conversations.remove(conversation.id)
        ok()
    }

    inConversation(HTTPMethod.POST, "$c/members") { call, conversation ->
        val state = call.body.text("state")?.uppercase()?.takeIf { it == "JOINED" || it == "INVITED" }
        val user = (call.body.text("user", "id") ?: call.body.text("user", "name"))?.let { userByIdOrName(it) }
        val held = conversation.memberOf(user?.id)?.state
        when {
            user == null -> error(404, CSErrorCodes.USER_NOT_FOUND)
            state == null -> error(400, CSErrorCodes.VALIDATION_FAIL)
            state == "JOINED" && user.id != call.user?.id -> error(403, CSErrorCodes.CONVERSATION_NOT_ALLOWED)
            held == "JOINED" -> error(400, CSErrorCodes.MEMBER_ALREADY_JOINED)
            held == state -> error(400, CSErrorCodes.MEMBER_ALREADY_INVITED)
            else -> ok(addMember(conversation, user, state, conversation.memberOf(call.user?.id)).json())
        }
    }
    inConversation(HTTPMethod.GET, "$c/members") { call, conversation ->
        page(call, "/v0.3/conversations/${conversation.id}/members", "members", conversation.members.map { it.json() })
    }
    inConversation(HTTPMethod.GET, "$c/members/{mid}") { call, conversation ->
        val mid = call.params.getValue("mid")
        (if (mid == "me") conversation.memberOf(call.user?.id) else conversation.members.find { it.id == mid })
            ?.let { ok(it.json()) } ?: error(404, CSErrorCodes.MEMBER_NOT_FOUND)
    }
    inConversation(HTTPMethod.DELETE, "/v0.2/conversations/{cid}/members/{mid}") { call, conversation ->
        val member = conversation.members.find { it.id == call.params["mid"] && it.state != "LEFT" }
        member?.let { memberLeaves(it, call.query["reason_code"], call.query["reason_text"]); ok() }
            ?: error(404, CSErrorCodes.MEMBER_NOT_FOUND)
    }

    route(HTTPMethod.GET, "/v0.3/users/{uid}/conversations") { call ->
        val user = userByIdOrName(call.params.getValue("uid"))
        val held = conversations.values.filter { it.memberOf(user?.id) != null }
        val ordered = if (call.query["order_by"] == "custom_sort_key") {
            held.sortedBy { it.properties?.text("custom_sort_key") }
        } else held
        if (user == null) error(404, CSErrorCodes.USER_NOT_FOUND)
        else page(call, "/v0.3/users/${user.id}/conversations", "conversations",
            ordered.map { it.json(user.id, customData = call.query["include_custom_data"] == "true") })
    }
    route(HTTPMethod.GET, "/v0.3/users/{id}") { call ->
        userByIdOrName(call.params.getValue("id"))?.let { ok(it.json()) } ?: error(404, CSErrorCodes.USER_NOT_FOUND)
    }

    inConversation(HTTPMethod.GET, "$c/events") { call, conversation ->
        val query = call.query
        val group = query["filter_group_type"]
        val types = query["event_type"]?.split(",")
        val first = query["start_id"]?.toIntOrNull() ?: 1
        val last = query["end_id"]?.toIntOrNull() ?: Int.MAX_VALUE
        when {
            conversation.members.none { it.user.id == call.user?.id } -> error(403, CSErrorCodes.EVENT_PERMISSION_DENIED)
            group != null && group != "ChatEvents" -> error(400, CSErrorCodes.INVALID_FILTER_GROUP_EVENT)
            else -> page(call, "/v0.3/conversations/${conversation.id}/events", "events", conversation.events.filter {
                val type = it.text("type").orEmpty()
                it.id!! in first..last && (group == null || chatEventTypes.matches(type)) &&
                    (types == null || type in types) && !(query["exclude_deleted_events"] == "true" && it.deleted)
            })
        }
    }
    inConversation(HTTPMethod.POST, "$c/events") { call, conversation ->
        val type = call.body.text("type").orEmpty()
        val body = call.body?.obj("body")
        val member = conversation.joinedMember(call.body.text("from"), call.user)
        val status = statusFields[type]
        val target = body?.get("event_id")?.jsonPrimitive?.intOrNull
        when {
            member == null -> error(403, CSErrorCodes.EVENT_MEMBER_NOT_JOINED)
            type.startsWith("audio:") && body != null -> ok(audioEvent(conversation, member, type, body))
            body == null || !(type == "message" || type == "ephemeral" || type.startsWith("custom:") || status != null) ->
                error(400, CSErrorCodes.INVALID_EVENT)
            status != null && conversation.events.none { it.id == target && it.text("type") == "message" } ->
                error(404, CSErrorCodes.EVENT_NOT_FOUND)
            else -> {
                if (status != null) conversation.replace(target!!) { message ->
                    val state = message.obj("state").orEmpty()
                    message + ("state" to JsonObject(state + (status to JsonObject(
                        (state[status] as? JsonObject).orEmpty() + (member.id to JsonPrimitive(now()))
                    ))))
                }
                val event = record(conversation, type, member, body, persist = type != "ephemeral")
                ok(buildJsonObject {
                    event["id"]?.let { put("id", it) }
                    put("timestamp", event.getValue("timestamp"))
                })
            }
        }
    }
    inConversation(HTTPMethod.DELETE, "$c/events/{id}") { call, conversation ->
        val event = conversation.events.find { it.id == call.params["id"]?.toIntOrNull() }
        val member = conversation.joinedMember(call.query["from"], call.user)
        when {
            event == null -> error(404, CSErrorCodes.EVENT_NOT_FOUND)
            member == null -> error(403, CSErrorCodes.EVENT_MEMBER_NOT_JOINED)
            event.text("type") != "message" || event.text("from") != member.id || event.deleted ->
                error(403, CSErrorCodes.DELETE_EVENT_NOT_ALLOWED)
            else -> {
                conversation.replace(event.id!!) { message ->
                    message + ("body" to JsonObject(message.obj("body").orEmpty() + ("timestamp" to buildJsonObject {
                        put("deleted", now())
                    })))
                }
                record(conversation, "event:delete", member, buildJsonObject { put("event_id", event.id) })
                ok()
            }
        }
    }
}

/** A route under a conversation, found by its id or name, or answered with conversation:error:not-found. */
private fun BackendStub.inConversation(
    verb: HTTPMethod,
    path: String,
    handle: (BackendStub.Call, StubConversation) -> BackendStub.Reply,
) = route(verb, path) { call ->
    conversation(call.params.getValue("cid"))?.let { handle(call, it) } ?: error(404, CSErrorCodes.CONVERSATION_NOT_FOUND)
}

/** Sets the display name, image and properties that a create or update body gives; a null clears. */
private fun StubConversation.set(body: JsonObject?) {
    body?.get("display_name")?.let { displayName = it.text() }
    body?.get("image_url")?.let { imageUrl = it.text() }
    body?.get("properties")?.let { given ->
        properties = (given as? JsonObject)?.let { JsonObject((properties.orEmpty() + it).filterValues { value -> value != JsonNull }) }
    }
}

/** The member of this id, when it is the caller's and has joined. */
private fun StubConversation.joinedMember(id: String?, user: BackendStub.User?) =
    members.find { it.id == id && it.user.id == user?.id && it.state == "JOINED" }

private fun StubConversation.replace(id: Int, change: (JsonObject) -> Map<String, JsonElement>) {
    val index = events.indexOfFirst { it.id == id }
    events[index] = JsonObject(change(events[index]))
}

/**
 * One page of the items, as {"_embedded":{key:[…]},"_links":{"next"?,"prev"?}}, in the call's order
 * ("ASC" by default, or "DESC"), page_size (1 to 100, 10 by default) and cursor. A cursor carries
 * the order and the position it starts at.
 */
internal fun BackendStub.page(call: BackendStub.Call, href: String, key: String, items: List<JsonObject>): BackendStub.Reply {
    val cursor = call.query["cursor"]?.let { cursor ->
        runCatching { String(Base64.getUrlDecoder().decode(cursor)).split(":").let { (order, at) -> order to at.toInt() } }
            .getOrNull()?.takeIf { it.second >= 0 } ?: return error(400, CSErrorCodes.INVALID_CURSOR)
    }
    val order = cursor?.first ?: call.query["order"]?.uppercase() ?: "ASC"
    val size = call.query["page_size"]?.let { it.toIntOrNull() ?: 0 } ?: 10
    if (order != "ASC" && order != "DESC" || size !in 1..100) return error(400, CSErrorCodes.VALIDATION_FAIL)
    val start = cursor?.second ?: 0
    val ordered = if (order == "DESC") items.reversed() else items
    fun link(at: Int) = buildJsonObject {
        put("href", "$host$href?cursor=" + Base64.getUrlEncoder().withoutPadding().encodeToString("$order:$at".toByteArray()))
    }
    return ok(buildJsonObject {
        put("_embedded", buildJsonObject { put(key, JsonArray(ordered.drop(start).take(size))) })
        put("_links", buildJsonObject {
            if (start + size < ordered.size) put("next", link(start + size))
            if (start > 0) put("prev", link(maxOf(0, start - size)))
        })
    })
}
