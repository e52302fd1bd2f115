package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Quality of a finished call, as carried by an rtc:hangup. The figures are the ones the client
 * measures itself (RTCStats) and scores with MosCalculation. Each defaults to 0, so a partial object
 * still decodes and an empty one stands for a call with no measurement.
 */
@Serializable
data class RTCQuality(
    val networkMos: Double = 0.0,
    val audioRecvJitter: Double = 0.0,
    val audioRecvPackets: Long = 0,
    val audioRecvPacketsLost: Int = 0
)
