/*
 * Callbacks a voice client reports call events through. Only onCallInvite must be implemented; the
 * transfer, mute, earmuff, DTMF and RTC hangup callbacks default to empty bodies, so an
 * implementer overrides just the events it handles.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.RTCQuality

internal interface VoiceClientDelegate {
    fun onCallInvite(invite: VoiceCallInvite)

    fun onCallTransfer(call: VoiceCall, newConversation: Conversation, prevConversation: Conversation) {}

    fun onMuteUpdate(call: VoiceCall, legId: String, isMuted: Boolean) {}

    fun onEarmuffUpdate(call: VoiceCall, legId: String, earmuffStatus: Boolean) {}

    fun onDTMFUpdate(call: VoiceCall, legId: String, digits: String) {}

    fun onRTCHangup(call: VoiceCall, legId: String, callQuality: RTCQuality) {}
}
