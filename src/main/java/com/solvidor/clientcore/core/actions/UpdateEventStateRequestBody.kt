/*
 * Conversation-event request body that serializes its event id as the JSON field event_id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class UpdateEventStateRequestBody(
    @SerialName("event_id")
    val eventId: Int
) : PostConversationEventRequestBody
