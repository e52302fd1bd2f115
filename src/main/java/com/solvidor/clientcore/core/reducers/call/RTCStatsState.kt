package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.new

internal data class RTCStatsState(
    var rtcStatsToCallId: MutableMap<String, RTCStats> = mutableMapOf(),
    var legId: String? = null
): IResourceMapReducer<RTCStats> {
    /**
     * Exposes the stats map, keyed by call id.
     */
    override val items: MutableMap<String, RTCStats>
        get() = this.rtcStatsToCallId

    override var lastModified: String? = null

    // Stores the stats under the call id and records that id as the current leg.
    fun update(action: RTCStatsUpdate, callId: String): RTCStatsState = this.new(callId) {
        // legId is set as a side effect, so it always names the last updated call.
        action.rtcStats.also { legId = callId }
    }
}
