package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ChannelFromTo
import com.solvidor.clientcore.core.api.models.MediaState
import kotlinx.serialization.Serializable

/**
 * Response body for a leg lookup. Every field except end_time and media_state is required, so
 * decoding fails when one is absent; end_time, which a leg still active lacks, and media_state
 * default to null.
 */
@Serializable
internal data class GetLeg(
    val id: String,
    val conversation_id: String,
    val status: String,
    val start_time: String,
    val end_time: String? = null,
    val direction: String,
    val type: String,
    val from: ChannelFromTo,
    val to: ChannelFromTo,
    val media_state: MediaState? = null
) : ApiResponse
