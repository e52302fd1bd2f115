package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ChannelFromTo
import com.solvidor.clientcore.core.api.models.MediaState
import kotlinx.serialization.Serializable

/**
 * Response body for a leg lookup. Every field except media_state is required, so decoding fails
 * when one is absent; media_state defaults to null.
 */
@Serializable
internal data class GetLeg(
    val id: String,
    val conversation_id: String,
    val status: String,
    val start_time: String,
    val end_time: String,
    val direction: String,
    val type: String,
    val from: ChannelFromTo,
    val to: ChannelFromTo,
    val media_state: MediaState? = null
) : ApiResponse
