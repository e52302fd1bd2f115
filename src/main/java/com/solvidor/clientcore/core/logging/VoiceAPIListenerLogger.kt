/*
 * Wraps a VoiceClientListener so that every callback is logged before it reaches the wrapped
 * listener. Each override writes one message through TopicLoggerAdapter naming the callback and
 * its arguments, then calls the same method on the wrapped listener with the arguments unchanged.
 * Logging always comes first, so an entry exists even if the wrapped listener throws. No state is
 * kept between calls, and calls are forwarded in the order they arrive.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.CallDisconnectReason
import com.solvidor.clientcore.core.api.HangupReason
import com.solvidor.clientcore.core.api.LegStatus
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.VoiceInviteCancelReason
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * Holds the listener that receives every forwarded callback and the logger that every message goes
 * through.
 */
internal class VoiceAPIListenerLogger(
    private val listener: VoiceClientListener,
    private val logger: TopicLoggerAdapter
) : VoiceClientListener {
    /**
     * Logs at info level, as most callbacks here do, then delegates.
     */
    override fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType) {
        logger.i { "onCallInvite() params: $callId, $from, $channelType" }
        listener.onCallInvite(callId, from, channelType)
    }

    override fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason) {
        logger.i { "onCallInviteCancel() params: $callId, $reason" }
        listener.onCallInviteCancel(callId, reason)
    }

    override fun onCallTransfer(callId: String, conversationId: String) {
        logger.i { "onCallTransfer() params: $callId, $conversationId" }
        listener.onCallTransfer(callId, conversationId)
    }

    override fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) {
        logger.i { "onMuteUpdate() params: $callId, $legId, $isMuted" }
        listener.onMuteUpdate(callId, legId, isMuted)
    }

    override fun onEarmuffUpdate(callId: String, legId: String, earmuffStatus: Boolean) {
        logger.i { "onEarmuffUpdate() params: $callId, $legId, $earmuffStatus" }
        listener.onEarmuffUpdate(callId, legId, earmuffStatus)
    }

    /**
     * The dialled digits go into the info log exactly as received.
     */
    override fun onDTMFUpdate(callId: String, legId: String, digits: String) {
        logger.i { "onDTMFUpdate() params: $callId, $legId, $digits" }
        listener.onDTMFUpdate(callId, legId, digits)
    }

    /**
     * Quality and reason are logged before the wrapped listener sees them, so the record of a
     * hangup survives a failing handler.
     */
    override fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) {
        logger.i { "onCallHangup() params: $callId, $callQuality, $reason" }
        listener.onCallHangup(callId, callQuality, reason)
    }

    override fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) {
        logger.i { "onLegStatusUpdate() params: $callId, $legId, $status" }
        listener.onLegStatusUpdate(callId, legId, status)
    }

    override fun onCallMediaReconnecting(callId: String) {
        logger.i { "onCallMediaReconnecting() params: $callId" }
        listener.onCallMediaReconnecting(callId)
    }

    override fun onCallMediaReconnection(callId: String) {
        logger.i { "onCallMediaReconnection() params: $callId" }
        listener.onCallMediaReconnection(callId)
    }

    override fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) {
        logger.i { "onCallMediaDisconnect() params: $callId, $reason" }
        listener.onCallMediaDisconnect(callId, reason)
    }

    /**
     * Unlike the others, this callback carries no callId and takes the stats first. The info line
     * shows only the leg and a placeholder, so the full stats object is written only at verbose
     * level.
     */
    override fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) {
        logger.i { "onRtcStatsUpdate() params: $legId <rtcStats>" }
        logger.v { "onRtcStatsUpdate() params: $legId $rtcStats" }
        listener.onRtcStatsUpdate(rtcStats, legId)
    }

    override fun onCallMediaError(callId: String, error: SolvidorError) {
        // Uses error level, the only callback here that does.
        logger.e { "onCallMediaError() params: $callId, $error" }
        listener.onCallMediaError(callId, error)
    }
}
