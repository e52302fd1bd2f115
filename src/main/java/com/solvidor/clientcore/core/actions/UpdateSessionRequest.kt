package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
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
     * Always encodes an empty JSON string literal, so the body is the same for every input,
     * including originatingSessionId.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString("")

    /**
     * Fails if the response lacks a string "session_id".
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<UpdateSession>(data)
}
