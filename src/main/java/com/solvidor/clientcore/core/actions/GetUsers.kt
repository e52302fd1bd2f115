package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Represents a paginated list of users.
 *
 * @property _embedded The embedded data containing the list of users.
 * @property _links Navigation links for pagination and related resources.
 */
@Serializable
internal class GetUsers(
    val _embedded: UsersEmbedded,
    val _links: PageNavigationLinks,
): ApiResponse {

    /**
     * Contains the list of users within the embedded data.
     *
     * @property users The user information.
     */
    @Serializable
    data class UsersEmbedded(
        val users: List<GetUser>,
    )
}
