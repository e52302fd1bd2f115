package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ResetConversationParameters
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Represents a request to reset a specific conversation.
 *
 * This class is responsible for constructing the request to reset a conversation in the Solvidor API.
 * It includes the conversation ID (`cid`) and optional parameters (`parameters`) for the reset operation.
 *
 * @property cid The conversation ID (`cid`) to reset.
 * @property parameters Optional parameters for the reset operation, such as updated name, display name, etc.
 */
internal data class ResetConversationRequest(
    val cid: String,
    val parameters: ResetConversationParameters? = null
) : ApiRequest {

    /**
     * Defines the HTTP verb (method) for the request.
     *
     * For resetting a conversation, the HTTP verb is `PUT`.
     */
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.PUT

    /**
     * Defines the endpoint path for the reset conversation request.
     *
     * The path is constructed using the `cid` of the conversation to be reset.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)

    @Serializable
    class Body(
        val name: String?,
        val display_name: String?,
        val properties: Properties?,
        val image_url: String?
    )

    /**
     * Encodes the request body as a JSON string for the reset conversation operation.
     *
     * This method is responsible for serializing the request parameters (such as the new conversation name, display name, etc.)
     * into a JSON string that can be sent with the reset conversation request.
     *
     * @param encoder The Json instance used for encoding the body.
     * @param originatingSessionId The session ID of the caller; not part of the body.
     *
     * @return A serialized JSON string containing the parameters for the reset conversation operation.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        // With null parameters every field is null, so a request with no parameters sends a body
        // of all-null fields rather than an empty body. Whether those nulls appear as explicit
        // JSON nulls or are left out depends on the encoder's explicitNulls setting.
        val body = Body(
            parameters?.name,
            parameters?.displayName,
            parameters?.properties,
            parameters?.imageUrl
        )
        // originatingSessionId is deliberately left out, since it is not part of the body.
        return encoder.encodeToString(body)
    }

    /**
     * Decodes the response body into an appropriate ApiResponse object.
     *
     * This method is responsible for deserializing the HTTP response data into a specific response class,
     * in this case, a `GetConversation`. The returned response contains the details of the updated conversation.
     *
     * @param data The response string that needs to be decoded.
     * @param decoder The Json instance used for decoding the response.
     *
     * @return The decoded `GetConversation` response instance.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        // The reply is decoded as a GetConversation holding the updated conversation. Malformed
        // data makes decodeFromString throw a SerializationException. Whether extra keys in the
        // reply are tolerated depends on the decoder's ignoreUnknownKeys setting.
        return decoder.decodeFromString<GetConversation>(data)
    }
}
