// Stand-in for the backend service, which can't be had here: an in-memory service that implements
// the HTTPClient a caller hands in, and hands out one SocketClient per client. It keeps real data
// (users with their sign-in tokens, sessions, and what later parts add) and answers from it.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.HTTPClientError
import com.solvidor.clientcore.core.middlewares.http.HTTPClientResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import java.net.URLDecoder

class BackendStub : HTTPClient {
    class User(val id: String, val name: String, val token: String)

    /** One request as a route sees it: the path's {names}, the query, the JSON body, the signed-in user. */
    class Call(
        val params: Map<String, String>,
        val query: Map<String, String>,
        val body: JsonObject?,
        val user: User?,
    )

    class Reply(val status: Int, val body: JsonElement?)

    private class Route(val verb: HTTPClient.HTTPMethod, val pattern: Regex, val names: List<String>, val handle: (Call) -> Reply)

    val host = "https://backend.test"
    val wsHost = "wss://backend.test"
    val users = mutableMapOf<String, User>()
    val sockets = mutableListOf<StubSocket>()
    val conversations = mutableMapOf<String, StubConversation>()
    val legs = mutableMapOf<String, StubLeg>()
    /** The metric reports the clients sent. */
    val metrics = mutableListOf<JsonObject>()
    /** Tokens that a refresh replaced: signing in with one is refused as expired. */
    val expiredTokens = mutableSetOf<String>()
    /** The registered devices, by device id. */
    val devices = mutableMapOf<String, StubDevice>()
    /** Set by a test to make the HTTP transport fail, as a lost network would. */
    var networkDown = false
    private val routes = mutableListOf<Route>()
    private var nextId = 0

    init {
        sessionRoutes()
        chatRoutes()
        pushRoutes()
        voiceRoutes()
    }

    fun newId(prefix: String) = "$prefix-${++nextId}"

    /** Adds a user and returns the token that signs it in. */
    fun addUser(name: String): String {
        val user = User(newId("USR"), name, "token-${newId("TOK")}")
        users[user.id] = user
        return user.token
    }

    fun userByToken(token: String?) = users.values.firstOrNull { it.token == token }

    fun userByIdOrName(idOrName: String) = users[idOrName] ?: users.values.firstOrNull { it.name == idOrName }

    /** A new socket for one client. */
    fun socket() = StubSocket(this).also { sockets += it }

    /** Pushes a socket event to every open socket of the user, or to the user's devices when none is open. */
    fun sendTo(userId: String, event: JsonObject) {
        val open = sockets.filter { it.user?.id == userId }
        open.forEach { it.deliver(event) }
        if (open.isEmpty()) pushTo(userId, event)
    }

    fun route(verb: HTTPClient.HTTPMethod, path: String, handle: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex(path.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
        routes += Route(verb, pattern, names, handle)
    }

    fun ok(body: JsonElement? = buildJsonObject { }) = Reply(200, body)

    fun error(status: Int, code: String, detail: String = code) = Reply(status, buildJsonObject {
        put("type", code)
        put("title", code)
        put("code", code)
        put("detail", detail)
    })

    override fun request(
        verb: HTTPClient.HTTPMethod,
        url: String,
        headers: Map<String, String>,
        body: String?,
        callback: (HTTPClientError?, HTTPClientResponse?) -> Unit
    ) {
        if (networkDown || !url.startsWith(host)) {
            callback(HTTPClientError("cannot reach $url"), null)
            return
        }
        val path = url.removePrefix(host).substringBefore('?')
        val query = url.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val user = userByToken(headers["Authorization"]?.removePrefix("Bearer "))
        val reply = when {
            user == null -> error(401, "system:error:invalid-token")
            else -> routes.firstNotNullOfOrNull { route ->
                route.pattern.matchEntire(path)?.takeIf { route.verb == verb }?.let { match ->
                    val json = body?.takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it) as? JsonObject }
                    route.handle(Call(route.names.zip(match.groupValues.drop(1)).toMap(), query, json, user))
                }
            } ?: error(404, "http:error:not-found", "$verb $path")
        }
        callback(null, HTTPClientResponse(reply.status, reply.body?.toString()))
    }
}

/**
 * Adds the item and, unless an earlier one is still being handled further up the stack, handles the
 * items one at a time in order; one added while another is handled waits for it to return.
 */
fun <T> ArrayDeque<T>.handInTurn(item: T, handle: (T) -> Unit) {
    addLast(item)
    if (size == 1) while (isNotEmpty()) {
        handle(first())
        removeFirst()
    }
}

/** The element under these keys, one level each, or null where one is missing. */
internal fun JsonElement?.at(vararg keys: String) = keys.fold(this) { element, key -> (element as? JsonObject)?.get(key) }

/** The text under these keys, or null. */
internal fun JsonElement?.text(vararg keys: String) = (at(*keys) as? JsonPrimitive)?.contentOrNull
