/*
 * Defines a GET request for one conversation member, addressed by cid and mid, whose response body
 * decodes to GetMember.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal data class GetConversationMemberRequest(
    val cid: String,
    val mid: String,
): ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationMember(cid, mid)
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * Decoding uses the caller's Json instance and its settings.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<GetMember>(data)
}
