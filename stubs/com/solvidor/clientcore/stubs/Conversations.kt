// Part of the backend stand-in (see BackendStub.kt): its conversations, their members, and the events
// recorded in each, with ids rising from 1 per conversation. Recording an event pushes it to the
// sockets of the conversation's members.
package com.solvidor.clientcore.stubs

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.Instant

class StubConversation(val id: String, var name: String) {
    var displayName: String? = null
    var imageUrl: String? = null
    var properties: JsonObject? = null
    val created: String = now()
    var updated: String? = null
    val members = mutableListOf<StubMember>()
    val events = mutableListOf<JsonObject>()
    /** Events recorded while an earlier one is being pushed wait here with their receivers, in order. */
    val outbox = ArrayDeque<Pair<JsonObject, List<String>>>()

    /** The user's member that has not left, if any. */
    fun memberOf(userId: String?) = members.lastOrNull { it.user.id == userId && it.state != "LEFT" }

    /** The conversation as the backend shows it; the user's own member is embedded. */
    fun json(userId: String?, customData: Boolean = true) = buildJsonObject {
        put("id", id)
        put("name", name)
        displayName?.let { put("display_name", it) }
        imageUrl?.let { put("image_url", it) }
        put("state", "ACTIVE")
        put("timestamp", buildJsonObject {
            put("created", created)
            updated?.let { put("updated", it) }
        })
        properties?.let { put("properties", if (customData) it else JsonObject(it - "custom_data")) }
        memberOf(userId)?.let { put("_embedded", buildJsonObject { put("member", it.json()) }) }
    }
}

class StubMember(val id: String, val conversation: StubConversation, val user: BackendStub.User, var state: String) {
    var channel: JsonObject = buildJsonObject { put("type", "app") }
    val timestamps = mutableMapOf<String, String>()

    fun json() = buildJsonObject {
        put("id", id)
        put("state", state)
        put("_embedded", buildJsonObject { put("user", user.json()) })
        put("channel", channel)
        put("timestamp", JsonObject(timestamps.mapValues { (_, time) -> JsonPrimitive(time) }))
    }
}

fun BackendStub.User.json() = buildJsonObject {
    put("id", id)
    put("name", name)
}

fun now(): String = Instant.now().toString()

/** Finds a conversation by id or by name. */
fun BackendStub.conversation(idOrName: String) =
    conversations[idOrName] ?: conversations.values.firstOrNull { it.name == idOrName }

/** Stores a new conversation under a new id; without a name it gets a generated one. */
fun BackendStub.newConversation(name: String? = null): StubConversation {
    val conversation = StubConversation(newId("CON"), name ?: newId("NAM"))
    conversations[conversation.id] = conversation
    return conversation
}

/**
 * Makes the user a member in state "JOINED" or "INVITED" and records member:joined or
 * member:invited (from the inviting member, if any). An invited member that joins keeps its id.
 */
fun BackendStub.addMember(conversation: StubConversation, user: BackendStub.User, state: String, by: StubMember? = null): StubMember {
    val member = conversation.memberOf(user.id)
        ?: StubMember(newId("MEM"), conversation, user, state).also { conversation.members += it }
    member.state = state
    member.timestamps[state.lowercase()] = now()
    val body = buildJsonObject {
        put("member_id", member.id)
        put("user", user.json())
        put("channel", member.channel)
        if (state == "INVITED") {
            put("conversation", buildJsonObject {
                put("conversation_id", conversation.id)
                put("name", conversation.name)
                conversation.displayName?.let { put("display_name", it) }
            })
            put("media", buildJsonObject { put("audio_settings", JsonNull) })
            by?.let { put("invited_by", it.user.name) }
        }
    }
    record(conversation, "member:${state.lowercase()}", if (state == "JOINED") member else by, body)
    return member
}

/** The member leaves: member:left is recorded, reaching the member too, and it gets no more events. */
fun BackendStub.leave(member: StubMember, reason: JsonObject? = null) {
    member.timestamps["left"] = now()
    record(member.conversation, "member:left", member, buildJsonObject {
        put("member_id", member.id)
        put("user", member.user.json())
        put("channel", member.channel)
        reason?.let { put("reason", it) }
    })
    member.state = "LEFT"
}

/**
 * Records an event from a member (null: from the system) and pushes it to the sockets of the
 * members that have not left. An ephemeral event gets no id and is not kept.
 */
fun BackendStub.record(
    conversation: StubConversation,
    type: String,
    from: StubMember?,
    body: JsonElement,
    persist: Boolean = true,
    extra: JsonObjectBuilder.() -> Unit = {},
): JsonObject {
    val event = buildJsonObject {
        if (persist) put("id", conversation.events.size + 1)
        put("type", type)
        put("cid", conversation.id)
        put("conversation_id", conversation.id)
        from?.let { member ->
            put("from", member.id)
            put("_embedded", buildJsonObject {
                put("from_member", buildJsonObject { put("id", member.id) })
                put("from_user", member.user.json())
            })
        }
        put("timestamp", now())
        put("body", body)
        extra()
    }
    if (persist) conversation.events += event
    // An event recorded while an earlier one is being pushed waits for it, so that every member
    // gets the conversation's events in the order they were recorded.
    val receivers = conversation.members.filter { it.state != "LEFT" }.map { it.user.id }.distinct()
    conversation.outbox.handInTurn(event to receivers) { (pushed, to) -> to.forEach { sendTo(it, pushed) } }
    return event
}
