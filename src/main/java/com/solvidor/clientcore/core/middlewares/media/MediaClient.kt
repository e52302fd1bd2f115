/*
 * Declares the media interface that the core drives and the delegate through which the media
 * reports back. Most calls take a call's rtc id and answer through a closure that gets an error or
 * null. Outbound setup instead hands back an SDP together with a function that takes a further
 * SDP.
 */
package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * The device's WebRTC media, handed in by the caller. Each id is a call's rtc id.
 */
interface MediaClient {
    /**
     * Connection changes, stats and media errors for every call arrive through this single
     * delegate.
     */
    var delegate: MediaClientDelegate?
    fun enableMediaOutbound(closure: (error: Exception?, sdp: String?, enableMedia: (sdp: String?) -> Unit) -> Unit)
    fun enableMediaInbound(rtcId: String, offerSDP: String, closure: (error: Exception?, sdp: String?) -> Unit)
    fun processAnswer(id: String, sdp: String, closure: (error: MediaClientError?) -> Unit)
    fun disableMedia(id: String, closure: (error: MediaClientError?) -> Unit)
    fun mute(id: String, closure: (error: MediaClientError?) -> Unit)
    fun unmute(id: String, closure: (error: MediaClientError?) -> Unit)
    fun enableRtcStatsCollection(id: String, interval: Number, closure: (error: MediaClientError?) -> Unit)
    fun enableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit)
    fun disableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit)
    /**
     * This is the only call that answers at once, returning the state instead of using a closure.
     */
    fun getMediaConnectionState(id: String): MediaConnectionState
}

/**
 * What the media reports back for a call.
 */
interface MediaClientDelegate {
    fun onRtcStats(id: String, rtcStats: RTCStats)
    fun onConnectionChange(id: String, state: MediaConnectionState)
    fun onMediaError(id: String, error: MediaClientError)
}
