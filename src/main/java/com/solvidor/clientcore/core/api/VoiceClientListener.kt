package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.reducers.call.RTCStats

/**
 * onCallInvite and onCallInviteCancel have no default body and must be implemented; all other
 * events are optional.
 */
interface VoiceClientListener {
    /**
     * Triggers when the client has listener registered and a call is received.
     *
     * @param callId The unique identifier for the call.
     * @param from A string representing from.
     * @param channelType The [VoiceChannelType] signaling how the call has been received.
     */
    fun onCallInvite(callId: String, from: String, channelType: VoiceChannelType)

    /**
     * Triggers when a call invite is canceled.
     *
     * @param callId The unique identifier for the call being canceled.
     * @param reason The reason for the cancellation: [VoiceInviteCancelReason].
     */
    fun onCallInviteCancel(callId: String, reason: VoiceInviteCancelReason)

    /**
     * Triggers when a call transfer is initiated. (optional)
     *
     * @param callId The unique identifier for the call being transferred.
     * @param conversationId The identifier of the conversation for the transfer.
     */
    fun onCallTransfer(callId: String, conversationId: String) {}

    /**
     * Triggers when the mute status of a call leg is updated. (optional)
     *
     * @param callId The unique identifier for the call.
     * @param legId The identifier of the call leg.
     * @param isMuted The new mute status of the leg (true if muted, false if unmuted).
     */
    fun onMuteUpdate(callId: String, legId: String, isMuted: Boolean) {}

    /**
     * Triggers when the earmuff status of a call leg is updated. (optional)
     *
     * @param callId The unique identifier for the call.
     * @param legId The identifier of the call leg.
     * @param earmuffStatus The new earmuff status of the leg (true if earmuffed, false if not).
     */
    fun onEarmuffUpdate(callId: String, legId: String, earmuffStatus: Boolean) {}

    /**
     * Triggers when DTMF digits are received during a call. (optional)
     *
     * @param callId The unique identifier for the call.
     * @param legId The identifier of the call leg that received the DTMF digits.
     * @param digits The DTMF digits received (e.g., "12#").
     */
    fun onDTMFUpdate(callId: String, legId: String, digits: String) {}

    /**
     * Triggers when a call hangs up. (optional)
     *
     * @param callId The unique identifier for the call.
     * @param callQuality The quality of the call when it ended: [RTCQuality].
     * @param reason The reason for the call ending: [HangupReason].
     */
    fun onCallHangup(callId: String, callQuality: RTCQuality, reason: HangupReason) {}

    /**
     * Triggers when there is an update to the status of a call leg.
     *
     * @param callId The unique identifier of the call.
     * @param legId The identifier of the leg being updated.
     * @param status The current status of the leg: [LegStatus].
     */
    fun onLegStatusUpdate(callId: String, legId: String, status: LegStatus) {}

    /**
     * Triggers when a call is reconnecting. (optional)
     *
     * @param callId The unique identifier for the call being reconnected.
     */
    fun onCallMediaReconnecting(callId: String) {}

    /**
     * Triggers when a call has successfully reconnected. (optional)
     *
     * @param callId The unique identifier for the reconnected call.
     */
    fun onCallMediaReconnection(callId: String) {}

    /**
     * Triggers when a call disconnects.
     *
     * @param callId The unique identifier for the call.
     * @param reason The reason for the disconnection: [CallDisconnectReason].
     */
    fun onCallMediaDisconnect(callId: String, reason: CallDisconnectReason) {}

    /**
     * Triggers when RTC statistics for a call leg are updated. (optional)
     *
     * @param rtcStats The [RTCStats] object containing the RTC statistics.
     * @param legId The identifier of the leg associated with the updated RTC statistics.
     */
    fun onRtcStatsUpdate(rtcStats: RTCStats, legId: String) {}

    /**
     * Triggered when a call error occurs. (optional)
     *
     * @param callId Call id.
     * @param error The error that occurred.
     */
    fun onCallMediaError(callId: String, error: SolvidorError) {}
}
