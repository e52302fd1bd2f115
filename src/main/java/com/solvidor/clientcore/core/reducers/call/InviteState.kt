package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeftEvent
import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.api.InviteCleanup
import com.solvidor.clientcore.core.api.InviteReconcile
import com.solvidor.clientcore.core.api.models.MemberState
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.Channel
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.modify
import com.solvidor.clientcore.core.reducers.new
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

/**
 * The current user's call invites, keyed by call id (the invited leg's id). Only invites addressed
 * to the current user are kept; the member state of each follows the user's own join or leave,
 * from this device or another.
 */
internal data class InviteState(
    val invites: MutableMap<String, Invite> = mutableMapOf(),
    var currentUserId: String? = null
) : IResourceMapReducer<Invite> {
    /**
     * The same map as invites, so a change through either one shows in both.
     */
    override val items: MutableMap<String, Invite>
        get() = invites

    override var lastModified: String? = null

    /**
     * A new session takes the user id used to tell the current user's invites apart.
     */
    fun update(event: SessionSuccessEvent) = apply {
        // Until the first session, currentUserId is null and no socket invite that carries a user
        // id can match it.
        currentUserId = event.body.user_id
        // A new session clears lastModified, so the next change starts afresh.
        lastModified = null
    }

    fun update(action: ErrorReport, callId: String) = modify(callId) {
        // Whatever transition the invite had, the reported error becomes its failure.
        memberState = memberState.toFailed(action.error)
    }

    /**
     * Only an invite of the current user is kept.
     */
    fun update(event: MemberInvitedEvent, callId: String) = new(callId) {
        // Other users' invites give no Invite here.
        if (event.body.user.id != currentUserId) null
        else event.body.run { invite(callId, event.cid, member_id, conversation.name, channel, sdp, isSocketInvite = true) }
    }

    /**
     * A push carries no conversation id of its own, so it is read from the body.
     */
    fun update(event: PushMemberInvitedEvent, callId: String) = new(callId) {
        // Unlike the socket event, no user id is compared, so every pushed invite builds an
        // Invite.
        event.body.run { invite(callId, conversation.conversation_id, member_id, conversation.name, channel, sdp, isSocketInvite = false) }
    }

    /**
     * An endpoint the invite does not name is taken as an app endpoint without a user.
     */
    private fun invite(
        callId: String, cid: String, memberId: String, name: String, channel: Channel, sdp: String?, isSocketInvite: Boolean
    ) = Invite(
        from = channel.from ?: AppChannelEndpointNoUser,
        rtcId = callId,
        memberId = memberId,
        conversationId = cid,
        offer = sdp,
        memberState = StateTransition.Resolved(CoreMemberState.Invited(cid, memberId, name)),
        isSocketInvite = isSocketInvite
    )

    /**
     * The user's join resolves a pending join from this device; with none pending, the invite was
     * answered elsewhere.
     */
    fun update(event: MemberJoinedEvent, callId: String) = modify(callId) {
        // A join by another member leaves the invite's state as it is.
        if (event.body.user.id == currentUserId)
            memberState = memberState.toResolved(CoreMemberState.Joined(event.cid, event.body.member_id))
    }

    fun update(event: MemberLeftEvent, callId: String) = modify(callId) {
        // A leave by another member leaves the invite's state as it is; only the user's own leave
        // resolves it.
        if (event.body.user.id == currentUserId)
            memberState = memberState.toResolved(
                CoreMemberState.Left(event.cid, event.body.member_id, reasonCode = event.body.reason?.code)
            )
    }

    fun update(event: RTCHangupEvent, callId: String) = modify(callId) {
        hangupReceived = true
        // Kept together with the flag, so both describe the same hangup.
        FS_SIP_Code = event.body.reason.sip_code
    }

    /**
     * MutableMap.remove on an unknown call id changes nothing and gives null.
     */
    fun update(action: InviteCleanup, callId: String) = invites.remove(callId)

    /**
     * Only marks the invite as changed; its member state is reconciled by the GetConversation reply
     * that carries the same call id.
     */
    fun update(action: InviteReconcile, callId: String) = modify(callId) {}

    fun update(action: MemberKickRequest, callId: String, requestId: String) = modify(callId) {
        // The kick sets Left as the pending target under this request id, and a later event or
        // reply resolves it.
        memberState = memberState.toPending(CoreMemberState.Left(action.cid, action.mid), requestId)
    }

    fun update(action: MemberJoinRequest, callId: String, requestId: String) = modify(callId) {
        // The join sets Joined as the pending target under this request id, and a later event or
        // reply resolves it.
        memberState = memberState.toPending(CoreMemberState.Joined(action.cid, action.mid), requestId)
    }

    /**
     * The user's member, as the conversation reports it, replaces the invite's member state.
     */
    fun update(response: GetConversation, callId: String) = modify(callId) {
        // A reply without an embedded member leaves the member state untouched.
        val member = response._embedded?.member ?: return@modify
        memberState = memberState.toResolved(
            when (member.state) {
                MemberState.JOINED -> CoreMemberState.Joined(response.id, member.id, response.name)
                MemberState.LEFT -> CoreMemberState.Left(response.id, member.id, response.name)
                else -> CoreMemberState.Invited(response.id, member.id, response.name)
            }
        )
    }
}
