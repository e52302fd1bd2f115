/*
 * Response model for one page of conversation events, with the events under _embedded, each
 * decoded by CSConversationEventsSerializer, and the paging links alongside.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class GetConversationEvents(
    val _embedded: ConversationEventsEmbedded,
    val _links: PageNavigationLinks
): ApiResponse {
    @Serializable
    data class ConversationEventsEmbedded(
        val events: List<@Serializable(CSConversationEventsSerializer::class) CSConversationEvent>
    )
}
