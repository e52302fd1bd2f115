/*
 * MediaEvent pairing an overridden id with RTCStats; unlike its neighbours, it isn't marked
 * Serializable.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.reducers.call.RTCStats

data class RTCStatsUpdate (
    override val id: String,
    val rtcStats: RTCStats,
) : MediaEvent
