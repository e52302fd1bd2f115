/*
 * Describes a GET request for a single conversation, whose path is built from the conversation id
 * and whose JSON body decodes into GetConversation.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

internal data class GetConversationRequest(val cid: String) : ApiRequest {
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET
    /**
     * The path is computed once, when the request is constructed.
     */
    override val path: CSEndPoints = CSEndPoints.Conversation(cid)
    override fun decode(
        data: String,
        decoder: Json
    ): ApiResponse = decoder.decodeFromString<GetConversation>(data)
}
