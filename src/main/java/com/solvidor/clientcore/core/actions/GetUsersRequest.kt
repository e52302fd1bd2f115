package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Retrieves a list of users.
 *
 * @property name The name of the user
 * @property order The presenting order. Either [PresentingOrder.ASC] for ascending or
 * [PresentingOrder.DESC] for descending
 * @property pageSize The maximum number of users to be returned per page
 * @property cursor The cursor for navigating to a specific page of results
 */
data class GetUsersRequest(
    val name: String? = null,
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Users()
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * Unset filters map to null values. The enum's constant name is sent as the order value, and
     * pageSize is sent as text.
     */
    override fun queryParams() = mapOf(
        "name" to name,
        "order" to order?.name,
        "page_size" to pageSize?.toString(),
        "cursor" to cursor
    )

    /**
     * The body must match GetUsers, with users under _embedded and paging links under _links. The
     * cursor for the next page comes from those links.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<GetUsers>(data)
    }
}
