package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.OrderBy
import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Request used to retrieve all available Conversations for a particular user.
 *
 * @property uid User UID or ID.
 * @property order Sort direction for conversation.
 * @property pageSize Number of results to return in response.
 * @property cursor Position in list of items to start returning results from. To obtain next and previous cursors,
 * see [GetUserConversations._links] in the [GetUserConversations] response object.
 * @property includeCustomData If set to true, response will include custom_data if available.
 * @property orderBy Ordering for conversation results in the user list.
 */
data class GetUserConversationsRequest(
    val uid: String,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
    val includeCustomData: Boolean? = null,
    val orderBy: OrderBy? = null
) : ApiRequest {
    /**
     * Built once from uid at construction, so the path always matches this request's user.
     */
    override val path: CSEndPoints = CSEndPoints.UserConversations(uid)
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * Every key is always present, but an unset option maps to null. For example, with only
     * pageSize = 20 set, the map has page_size = "20" and null for order, cursor,
     * include_custom_data and order_by.
     */
    override fun queryParams() = mapOf(
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor,
        // only sent when true
        "include_custom_data" to includeCustomData?.takeIf { it }?.toString(),
        "order_by" to orderBy?.toString()
    )

    /**
     * Always decodes into GetUserConversations, so a body without both _embedded and _links fails
     * to decode.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetUserConversations>(data)
}
