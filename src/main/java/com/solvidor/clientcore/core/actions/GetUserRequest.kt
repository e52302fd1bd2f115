package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Retrieves a user.
 *
 * @property userIdOrName The unique identifier or username of the user.
 */
data class GetUserRequest(
    val userIdOrName: String,
) : ApiRequest {
    /**
     * The identifier or username is passed unchanged into the endpoint path, so either form
     * resolves the same user.
     */
    override val path: CSEndPoints = CSEndPoints.User(userIdOrName)
    override val verb = HTTPClient.HTTPMethod.GET

    override fun decode(data: String, decoder: Json): ApiResponse {
        // The body decodes as a single GetUser.
        return decoder.decodeFromString<GetUser>(data)
    }
}
