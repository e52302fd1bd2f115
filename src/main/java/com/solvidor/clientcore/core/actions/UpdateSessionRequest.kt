package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.utils.toMaskedString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class UpdateSessionRequest(
    val sessionId: String,
    val token: String
) : ApiRequest {
    /**
     * Targets the sessions endpoint for this sessionId.
     */
    override val path: CSEndPoints =
        CSEndPoints.Sessions(sessionId)

    override val verb: HTTPClient.HTTPMethod =
        HTTPClient.HTTPMethod.PUT

    /**
     * Carries the new token as {"token":...}; originatingSessionId is not sent.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(mapOf("token" to token))

    /**
     * The token goes through toMaskedString, so logging this request does not print it raw.
     */
    override fun toString() = toMaskedString(mapOf("sessionId" to sessionId, "token" to token))

    /**
     * Fails if the response lacks a string "session_id".
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<UpdateSession>(data)
}
