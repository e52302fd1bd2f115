/*
 * Deserializes a paged member list: _embedded wraps the members, and _links carries page
 * navigation.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class GetConversationMembers(
    val _embedded: ConversationMembersEmbedded,
    val _links: PageNavigationLinks,
): ApiResponse {
    @Serializable
    data class ConversationMembersEmbedded(val members: List<GetMember>)
}
