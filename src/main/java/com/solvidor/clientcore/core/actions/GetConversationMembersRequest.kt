/*
 * Describes a GET request for one page of a conversation's members. The path comes from the
 * conversation id, the optional ordering, page size and cursor become query parameters, and the
 * JSON reply decodes into GetConversationMembers.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString

internal data class GetConversationMembersRequest(
    val cid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
) : ApiRequest {
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET
    override val path: CSEndPoints = CSEndPoints.ConversationMembers(cid)
    /**
     * Each value is null when its argument was left out, and order is sent as the enum constant's
     * name.
     */
    override fun queryParams() = mapOf(
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor
    )

    override fun decode(
        data: String,
        decoder: Json
    ): ApiResponse = decoder.decodeFromString<GetConversationMembers>(data)
}
