/*
 * Builds the JSON body for a knocking request, sent as a POST to the Knockers endpoint, and parses
 * the reply into AppKnocking. The caller supplies two endpoints, an optional leg id and optional
 * custom data. encode writes the originating session id, then a channel object whose to and from
 * entries each carry a type tag and that endpoint's address, then the custom data under
 * properties.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint
import com.solvidor.clientcore.core.conversation.WhatsappVoiceChannelEndpoint
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.utils.toJsonElement
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** Knocking API request, sent as a POST. */
internal data class AppKnockingRequest(
    val from: ChannelEndpoint,
    val to: ChannelEndpoint,
    val legId: String?,
    val context: Map<String, Any>?
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Knockers()
    override val verb = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // Writes a type tag and the endpoint's address field into the given builder: user for app,
        // number for phone and WhatsApp, uri for websocket and SIP. The no-user app variant gets
        // only the tag.
        val translateChannel: (ChannelEndpoint, JsonObjectBuilder) -> Unit = { channel, jsonObjectBuilder ->
            when (channel) {
                is AppChannelEndpoint -> {
                    jsonObjectBuilder.put("type", "app")
                    jsonObjectBuilder.put("user", channel.user)
                }
                is AppChannelEndpointNoUser -> jsonObjectBuilder.put("type", "app")
                is PhoneChannelEndpoint -> {
                    jsonObjectBuilder.put("type", "phone")
                    jsonObjectBuilder.put("number", channel.number)
                }
                is WebSocketChannelEndpoint -> {
                    jsonObjectBuilder.put("type", "websocket")
                    jsonObjectBuilder.put("uri", channel.uri)
                }
                is SipChannelEndpoint -> {
                    jsonObjectBuilder.put("type", "sip")
                    jsonObjectBuilder.put("uri", channel.uri)
                }
                is WhatsappVoiceChannelEndpoint -> {
                    jsonObjectBuilder.put("type", "whatsapp")
                    jsonObjectBuilder.put("number", channel.number)
                }
            }
        }

        return buildJsonObject {
            put("originating_session", originatingSessionId)

            putJsonObject("channel") {
                // The outer channel type is always app, whatever the endpoint types are; the
                // per-endpoint tags sit in the nested to and from objects.
                put("type", "app")

                putJsonObject("to") {
                    translateChannel(to, this)
                }
                putJsonObject("from") {
                    translateChannel(from, this)
                }
                // A null legId is written as JSON null rather than leaving the key out.
                put("id", legId)
            }

            putJsonObject("properties") {
                // A null context becomes an empty object, so custom_data is always present; for
                // example, a null map yields custom_data: {}.
                put("custom_data", context?.toJsonElement() ?: JsonObject(mapOf()))
            }

        }.toString()
    }

    /**
     * Parses the response text as AppKnocking; text that does not fit that type makes
     * decodeFromString throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<AppKnocking>(data)
    }

}
