/*
 * Models a conversation decoded from an API response with kotlinx.serialization, where only id,
 * name and timestamp are required.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationState
import com.solvidor.clientcore.core.api.models.ConversationTimestamp
import com.solvidor.clientcore.core.api.models.MediaState
import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys as written, and the optional fields become null when absent.
 */
@Serializable
internal class GetConversation(
    val id: String,
    val name: String,
    val timestamp: ConversationTimestamp,
    val display_name: String? = null,
    val state: ConversationState? = null,
    val image_url: String? = null,
    val _embedded: EmbeddedMember? = null,
    val properties: Properties? = null,
    val media_state: MediaState? = null
) : ApiResponse {
    /**
     * Holds the single member object nested under "_embedded".
     */
    @Serializable
    internal data class EmbeddedMember(
        val member: GetMember
    )
}
