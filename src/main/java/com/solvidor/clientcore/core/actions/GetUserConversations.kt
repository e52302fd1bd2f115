package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Object used to represent conversations for a particular user.
 * Supports pagination with links provided for previous and next pages.
 *
 * Decoded from the response to a [GetUserConversationsRequest].
 */
@Serializable
internal class GetUserConversations(
    val _embedded: UserConversationsEmbedded,
    val _links: PageNavigationLinks
) : ApiResponse {
    /**
     * Object wrapping the conversations belonging to a user.
     *
     * @property conversations A list of this user's conversations.
     */
    @Serializable
    data class UserConversationsEmbedded(
        val conversations: List<GetConversation>
    )
}
