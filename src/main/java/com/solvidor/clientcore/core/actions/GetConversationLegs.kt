/*
 * Deserialized page of a conversation's legs, holding the embedded leg list plus page navigation
 * links.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class GetConversationLegs(
    val _embedded: ConversationLegsEmbedded,
    val _links: PageNavigationLinks
): ApiResponse {

    /**
     * Property names serve as JSON keys, so this reads the "legs" array inside the "_embedded"
     * object.
     */
    @Serializable
    data class ConversationLegsEmbedded(val legs: List<GetLeg>)
}
