package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Request object to retrieve a list of all legs of a conversation.
 *
 * @property cid Conversation identifier
 * @property pageSize Maximum number of legs per page.
 * @property order Sort order of the results, [descending][PresentingOrder.DESC] or [ascending][PresentingOrder.ASC]
 * @property cursor The cursor provides reference to navigate between pages of results.
 */
data class GetConversationLegsRequest(
    val cid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
): ApiRequest {

    /**
     * Built once at construction from cid, so the endpoint path always names this conversation.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationLegs(cid)
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * A null entry marks a parameter left unset; order is sent as the enum constant's name and
     * page_size as decimal text.
     */
    override fun queryParams() = mapOf(
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor
    )

    override fun decode(data: String, decoder: Json): ApiResponse = decoder.decodeFromString<GetConversationLegs>(data)
}
