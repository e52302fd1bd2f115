/*
 * Wraps an arbitrary JSON object as the request body for posting a conversation event, and encodes
 * it through its own serializer.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable(with = CSConversationEventJsonBodySerializer::class)
internal data class CSConversationEventJsonBody(val jsonObject: JsonObject): PostConversationEventRequestBody
