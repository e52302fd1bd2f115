/*
 * Holds one leg as an immutable value. The companion builds it from a GetLeg response by copying
 * snake_case fields into camelCase properties.
 */
package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetLeg

data class Leg(
    val id: String,
    val type: String,
    val direction: String,
    val conversationId: String,
    val status: String,
    val startTime: String,
    val endTime: String?,
    val from: ChannelFromTo,
    val to: ChannelFromTo,
    val mediaState: MediaState?
) {
    companion object {
        /**
         * Lets callers write Leg(response); internal, so only this module can use it. Each field
         * is copied one to one, and direction and status stay plain strings.
         */
        internal operator fun invoke(response: GetLeg) = with(response) {
            Leg(
                id = id,
                type = type,
                direction = direction,
                conversationId = conversation_id,
                status = status,
                startTime = start_time,
                endTime = end_time,
                from = from,
                to = to,
                mediaState = media_state
            )
        }
    }
}
