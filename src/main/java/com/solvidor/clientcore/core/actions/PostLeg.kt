package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Reply to POST /legs: rtc_id is the new leg's id, which becomes the call id, and sdp is the
 * backend's answer to the offer that was posted.
 */
@Serializable
internal data class PostLeg(
    val rtc_id: String,
    val sdp: String
) : ApiResponse
