package com.solvidor.clientcore.core.middlewares.media

/**
 * This class contains the RTC Stats
 */
internal data class RTCStats(
    val audioRecvPackets: Number?,
    val audioRecvPacketsLost: Number?,
    val audioRecvBytes: Number?,
    val audioRecvJitter: Number?,
    val audioSentPackets: Number?,
    val audioSentBytes: Number?,
    val audioSentPacketsLost: Number?,
    val audioRtt: Number?,
    val audioSentJitter: Number?,
    val legId: String,
)
