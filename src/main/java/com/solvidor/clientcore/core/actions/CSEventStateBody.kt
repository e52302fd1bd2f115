/*
 * Serializable request body that carries one event ID under the JSON key event_id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CSEventStateBody(
    @SerialName("event_id") val eventId: Int
)
