/*
 * Keeps a map of calls keyed by call id, plus a map from conversation id to call id, and updates
 * both through one overloaded update method for each incoming action or event. Most overloads
 * change a single call through modify, and new is used to add one. The call's member and leg
 * states move through StateTransition as pending, resolved or failed. currentUserId is set on
 * session success and decides which member events register a conversation for a call. CallCleanup
 * removes a call together with every conversation id that points to it.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.AppKnocking
import com.solvidor.clientcore.core.actions.AppKnockingRequest
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.DeletedKnocker
import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.LegStatusUpdateEvent
import com.solvidor.clientcore.core.actions.MediaAnswer
import com.solvidor.clientcore.core.actions.MediaConnectionStateUpdate
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MediaOffer
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.MemberLeft
import com.solvidor.clientcore.core.actions.MemberLeftEvent
import com.solvidor.clientcore.core.actions.MemberMediaEvent
import com.solvidor.clientcore.core.actions.RTCAnswerEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.RTCReconnect
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.CallConversationUpdate
import com.solvidor.clientcore.core.api.CallCreate
import com.solvidor.clientcore.core.api.CallKnockingRequestFailure
import com.solvidor.clientcore.core.api.CallMemberMediaTimeout
import com.solvidor.clientcore.core.api.CallReconnect
import com.solvidor.clientcore.core.api.CallReconnectFailure
import com.solvidor.clientcore.core.api.CallReconnectSuccess
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.MediaDescription
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.modify
import com.solvidor.clientcore.core.reducers.new
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

/**
 * Represents the overall state of current calls in Client.
 */
internal data class CallState(
    val calls: MutableMap<String, Call> = mutableMapOf(),
    val conversationIdToCallId: MutableMap<String,String> = mutableMapOf(),
    var currentUserId: String? = null
) : IResourceMapReducer<Call> {
    /**
     * Returns the same map object as calls, so a change made through either name is seen through
     * the other.
     */
    override val items: MutableMap<String, Call>
        get() = calls

    override var lastModified: String? = null

    /**
     * Puts each call on its own line after the scalar fields, so large states stay readable in
     * logs.
     */
    override fun toString(): String = "CallState(" +
            "currentUserId=${currentUserId}," +
            "lastModified=$lastModified," +
            "conversationIdToCallId=${conversationIdToCallId}," +
            "\ncallInfo:${items.map { "${it.key}:${it.value}\n"}})"

    /**
     * The stored user id is what the MemberLeft, MemberMedia, MemberJoined and MemberInvited
     * handlers compare against, and lastModified is reset here.
     */
    fun update(event: SessionSuccessEvent) = apply {
        currentUserId = event.body.user_id
        lastModified = null
    }

    /**
     * Marks the member Left only when the event concerns the current user and names the
     * conversation the member is currently in, so a leave from an earlier conversation cannot end
     * the current one; the reason code is kept and an empty string is passed.
     */
    fun update(action: MemberLeftEvent, id: String) = modify(id) {
        if (action.body.user.id == currentUserId && memberState.value is CoreMemberStateWithCid) {
            if ((memberState.value as CoreMemberStateWithCid).cid == action.cid) {
                memberState = memberState.toResolved(
                    CoreMemberState.Left(action.cid, action.body.member_id, "", action.body.reason?.code)
                )
            }
        }
    }

    /**
     * Inbound calls start with the leg Started and outbound calls with the leg Prewarm, both under
     * legId. When join info comes with the action, the member is resolved as Joined right away and
     * its conversation is mapped to this call id.
     */
    fun update(action: CallCreate, id: String): CallState = new(id) {
        Call(
            from = action.from,
            customData = action.context,
            id = action.legId,
        ).apply {
            legState = when(action.direction) {
                CallDirection.inbound ->
                    legState.toResolved(LegState.Started(action.legId))

                CallDirection.outbound ->
                    legState.toResolved(LegState.Prewarm(action.legId))
            }
            action.memberJoinInfo?.let{
                memberState = memberState.toResolved(CoreMemberState.Joined(it.conversationId, it.memberId))
                this@new.conversationIdToCallId[it.conversationId] = id
            }
        }
    }

    /**
     * filterValues builds a separate map, so keys can be removed from conversationIdToCallId while
     * that copy is iterated. Every conversation pointing at this call goes before the call itself
     * does.
     */
    fun update(action: CallCleanup, callId: String): CallState {
        conversationIdToCallId.filterValues { it == callId }.forEach {
            conversationIdToCallId.remove(it.key)
        }
        items.remove(callId)
        return this
    }

    /**
     * Only member states that carry a cid can hold a name; for any other state the cast yields
     * null and nothing is set.
     */
    fun update(
        action: CallConversationUpdate,
        id: String,
    ): CallState = apply {
        modify(id){
            (memberState.value as? CoreMemberStateWithCid)?.conversationName = action.name
        }
    }

    /**
     * The join stays pending under requestId, but the conversation is mapped at once, so events
     * for it reach this call before the join is confirmed.
     */
    fun update(action: MemberJoinRequest, callId: String, requestId: String) = apply {
        modify(callId) {
            memberState = memberState.toPending(CoreMemberState.Joined(action.cid, action.mid), requestId)
            conversationIdToCallId[action.cid] = callId
        }
    }

    /**
     * Nothing happens when the event has no sender. Otherwise the member is resolved as Joined in
     * the new conversation and the mapping moves, for example from transferred_from A to cid B, so
     * that A is dropped and B points to callId.
     */
    fun update(event: RTCTransferEvent, callId: String) = apply {
        event.from?.let { from ->
            modify(callId) {
                memberState = StateTransition.Resolved(CoreMemberState.Joined(event.cid, from))
                conversationIdToCallId.remove(event.body.transferred_from)
                conversationIdToCallId[event.cid] = callId
            }
        }
    }

    /**
     * Checks run in order: closed media is left alone, media still New is marked Failed, and any
     * other media state fails only if the member is not Joined, so a joined member with live media
     * keeps its state.
     */
    fun update(event: CallMemberMediaTimeout, id: String) = modify(id){
        when {
            mediaState == MediaConnectionState.Closed ->Unit
            mediaState == MediaConnectionState.New -> mediaState = MediaConnectionState.Failed
            memberState.value !is CoreMemberState.Joined -> mediaState = MediaConnectionState.Failed
        }
    }

    /**
     * Stores the request's exception as the failure of the member transition.
     */
    fun update(event: CallKnockingRequestFailure, id: String) = modify(id) {
        memberState = memberState.toFailed(event.exception)
    }

    /**
     * Only the current user's media events register the conversation for this call.
     */
    fun update(event: MemberMediaEvent, id: String) = apply {
        if (event.from == currentUserId) conversationIdToCallId[event.cid] = id
    }

    /**
     * The conversation is mapped only for the current user, while the member state is resolved to
     * Joined for every joined event, replacing any pending join.
     */
    fun update(event: MemberJoinedEvent, id: String) = apply{
        if (event.body.user.id == currentUserId) conversationIdToCallId[event.cid] = id
        modify(id) {
            memberState = StateTransition.Resolved(CoreMemberState.Joined(event.cid, event.body.member_id))
        }
    }

    fun update(event: MemberInvitedEvent, id: String) = apply {
        if (event.body.user.id == currentUserId) conversationIdToCallId[event.cid] = id
    }

    /**
     * The pending knock is keyed by requestId, so it can later be matched to the request that
     * started it.
     */
    fun update(action: AppKnockingRequest, id: String, requestId: String) = modify(id) {
        // The real knocking id is only set once AppKnocking arrives.
        memberState = memberState.toPending(CoreMemberState.Knocking("placeholder"), requestId)
    }

    /**
     * A knocking id is applied only while the member is Knocking or its knock is pending, so a late
     * response cannot overwrite a state that has since moved on.
     */
    fun update(response: AppKnocking, id: String) = modify(id) {
        if (memberState.value is CoreMemberState.Knocking ||
            (memberState as? StateTransition.Pending)?.future is CoreMemberState.Knocking)
            memberState = memberState.toResolved(CoreMemberState.Knocking(response.id))
    }

    /**
     * Once its knock is deleted the member is no longer knocking.
     */
    fun update(response: DeletedKnocker, id: String) = modify(id) {
        memberState = memberState.toResolved(CoreMemberState.None)
    }

    /**
     * The leg becomes Started under the id carried by the reconnect response.
     */
    fun update(response: RTCReconnect, callId: String) = modify(callId) {
        legState = legState.toResolved(LegState.Started(response.id))
    }

    /**
     * The kick stays pending as Left until a MemberLeft action resolves it.
     */
    fun update(action: MemberKickRequest, id: String, requestId: String) = modify(id) {
        memberState = memberState.toPending(CoreMemberState.Left(action.cid, action.mid), requestId)
    }

    fun update(action: MemberLeft, id: String) = modify(id) {
        memberState = memberState.toResolved(CoreMemberState.Left(action.cid, action.mid))
    }

    fun update(action: LegStatusUpdateEvent, id: String, status: String) = modify(id) {
        TODO()
    }

    /**
     * A hangup completes the leg with its reason and sets connectivity to Disconnected. Later
     * media updates do not move a call out of that state.
     */
    fun update(
        action: RTCHangupEvent,
        callId: String,
    ): CallState = modify(callId) {
        legState = StateTransition.Resolved(LegState.Completed(callId, action.body.reason))
        callConnectivityState = CallConnectivityState.Disconnected
    }

    fun update(action: ErrorReport, callId: String) = modify(callId) {
        memberState = memberState.toFailed(action.error)
    }

    /**
     * Only the local description changes; any remote description is kept.
     */
    fun update(offer: MediaOffer, callId: String) = modify(callId) {
        localMedia = localMedia.copy(localDescription = MediaDescription.Offer(offer.sdp))
    }

    /**
     * On the answering side the local answer and the remote offer it replies to are stored
     * together in one copy.
     */
    fun update(answer: MediaAnswer, callId: String) = modify(callId) {
        localMedia = localMedia.copy(
            localDescription = MediaDescription.Answer(answer.sdp),
            remoteDescription = MediaDescription.Offer(answer.offer)
        )
    }

    /**
     * Only the connected flag is cleared; both descriptions stay as they are.
     */
    fun update(action: MediaDisable, id: String) = modify(id) {
        localMedia = localMedia.copy(
            connected = false
        )
    }

    /**
     * Only the remote description is replaced; the local offer stays in place.
     */
    fun update(action: RTCAnswerEvent, id: String) = modify(id) {
        localMedia = localMedia.copy(remoteDescription = MediaDescription.Answer(action.body.answer))
    }

    /**
     * mediaState is always recorded, but a Disconnected call keeps its connectivity. Otherwise
     * Connected media gives Connected, Disconnected media gives a fresh Reconnecting(), and any
     * other state leaves connectivity unchanged.
     */
    fun update(action: MediaConnectionStateUpdate, id: String) = modify(id) {
        mediaState = action.state
        if(callConnectivityState is CallConnectivityState.Disconnected) return@modify
        callConnectivityState = when (mediaState) {
            MediaConnectionState.Connected -> CallConnectivityState.Connected
            MediaConnectionState.Disconnected -> CallConnectivityState.Reconnecting()
            else -> callConnectivityState
        }
    }

    /**
     * If no call exists under this id, one is built from the action's sender and conversation, and
     * that conversation is mapped to the id. If the call exists, it is only flagged as
     * reconnecting.
     */
    fun update(action: CallReconnect, id: String): CallState {
        return if (calls[id] == null) {
            new(id) {
                val endpoint = AppChannelEndpoint(action.from)
                val legState = StateTransition.Resolved(CoreMemberState.Joined(action.conversationId, action.from))
                Call(true, endpoint, null, id, legState).apply {
                    this@new.conversationIdToCallId[action.conversationId] = id
                }
            }
        } else {
            modify(id) {
                isReconnect = true
            }
        }
    }

    fun update(action: CallReconnectionRetry, id: String) = modify(id){
        // Copying the property into a local val lets the smart cast below reach retryCount.
        // Reconnecting(2) becomes Reconnecting(3), and any other state is left unchanged.
        val callConnectivityState = callConnectivityState
        if(callConnectivityState is CallConnectivityState.Reconnecting) {
            this.callConnectivityState = CallConnectivityState.Reconnecting(callConnectivityState.retryCount + 1)
        }
    }

    /**
     * Only the flag is cleared, so connectivity is left to the media updates that follow.
     */
    fun update(action: CallReconnectSuccess, id: String) = modify(id) {
        isReconnect = false
    }

    /**
     * A failed reconnect clears the flag and forces Disconnected, which also stops later media
     * updates from changing connectivity.
     */
    fun update(action: CallReconnectFailure, id: String) = modify(id) {
        isReconnect = false
        callConnectivityState = CallConnectivityState.Disconnected
    }
}
