package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Body of an rtc:answer: the answer SDP for the leg named by rtc_id.
 */
@Serializable
data class RTCAnswer(
    val rtc_id: String,
    val answer: String
) : CSEvent
