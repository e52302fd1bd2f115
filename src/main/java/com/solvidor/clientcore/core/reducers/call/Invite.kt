package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.utils.StateTransition

/**
 * Invite Model
 */
data class Invite(
    val from: ChannelEndpoint,
    val rtcId: RtcId,
    val memberId: ConversationMemberId,
    val conversationId: ConversationId,
    val offer: Sdp?,
    var memberState: StateTransition<CoreMemberState?> = StateTransition.Resolved(CoreMemberState.None),
    val isSocketInvite: Boolean,
    var hangupReceived: Boolean = false,
    var FS_SIP_Code: Int = 0
)
