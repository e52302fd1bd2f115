/*
 * Drives voice calling through the shared store. Each public method finds its call or invite by
 * id, dispatches request actions whose meta callback carries the outcome, and converts any failure
 * with toSolvidorError before handing it to the caller. In the other direction, one EventAPI
 * listener and three store subscriptions compare each new state with local bookkeeping, so that
 * listener callbacks fire once per change. Every path that ends a call, whether an rtc:hangup, a
 * withdrawn knock or failed media, goes through reportEnd and then cleanup. Reconnects dispatch
 * CallReconnect, and failed retries are rescheduled with a TimeoutAction until StaticConfig's
 * retry limit is passed.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.actions.AppKnocking
import com.solvidor.clientcore.core.actions.AppKnockingRequest
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.DisableNoiseSuppression
import com.solvidor.clientcore.core.actions.EnableNoiseSuppression
import com.solvidor.clientcore.core.actions.GetConversationLegs
import com.solvidor.clientcore.core.actions.GetConversationLegsRequest
import com.solvidor.clientcore.core.actions.GetLeg
import com.solvidor.clientcore.core.actions.GetLegRequest
import com.solvidor.clientcore.core.actions.GetMember
import com.solvidor.clientcore.core.actions.GetMyMemberRequest
import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.RTCHangup
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.api.errors.NoCallFound
import com.solvidor.clientcore.core.api.errors.NoOfferFound
import com.solvidor.clientcore.core.api.errors.UnexpectedNullValue
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.errors.toSolvidorError
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage
import com.solvidor.clientcore.core.api.models.getCursor
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.CallCompleteReason
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.RTCHangupReason
import com.solvidor.clientcore.core.conversation.RTCQuality
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CallConnectivityState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.core.reducers.call.CoreMemberStateWithCid
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.core.reducers.call.MediaEventReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.getSessionUserOrError

/**
 * Implements VoiceAPI on top of the store. Calls are looked up in the call state and invites in
 * the invite state, both keyed by call id (the call's own leg id); the work itself is done by
 * VoiceCall, VoiceCallAppInvite and the media middleware. Socket events and store changes are
 * turned into VoiceClientListener callbacks.
 */
internal class VoiceAPIImpl(
    private val store: Store,
    events: EventAPI,
    loggerAdapter: LoggerAdapter
) : VoiceAPI {
    private val logger = loggerAdapter.withTopic(Topic.Api.Voice)

    /**
     * Volatile, so a listener set on one thread is seen by callbacks running on another; setting
     * null silences every callback.
     */
    @Volatile
    private var listener: VoiceClientListener? = null

    /**
     * Invites already reported through onCallInvite, and per call the connectivity last seen and
     * whether its end was reported, so each change is reported once.
     */
    private val announcedInvites = mutableSetOf<String>()
    /**
     * Both collections are trimmed to the stored call ids on every reportCalls pass, so the
     * once-only guard of endedCalls lasts only while the call is still in the store.
     */
    private val lastConnectivity = mutableMapOf<String, CallConnectivityState>()
    private val endedCalls = mutableSetOf<String>()

    /**
     * Everything is wired at construction; events that arrive while no VoiceClientListener is set
     * are not queued.
     */
    init {
        events.onEvent(object : EventListener {
            override fun onRTCHangup(conversationId: String, legId: String?, hangup: RTCHangup) {
                // A hangup without a leg id names no call and is dropped.
                reportHangup(legId ?: return, hangup)
            }

            override fun onRTCTransfer(conversationId: String, legId: String) {
                // Transfers are reported only for the user's own calls, with the leg id used as
                // the call id.
                if (legId in calls()) listener?.onCallTransfer(legId, conversationId)
            }

            override fun onLegStatusUpdate(conversationId: String?, legId: String, fromUserId: String, status: String) {
                // The call is found through its conversation, so legId may be the leg of any
                // member in that call.
                val callId = callIdFor(conversationId) ?: return
                // The wire word must equal an entry name exactly; an unknown status is dropped
                // rather than reported.
                val legStatus = LegStatus.entries.firstOrNull { it.name == status } ?: return
                listener?.onLegStatusUpdate(callId, legId, legStatus)
            }

            override fun onAudioMuteUpdate(conversationId: String, legId: String, isMuted: Boolean) {
                // Mute, earmuff and DTMF updates from conversations that have no stored call are
                // dropped.
                listener?.onMuteUpdate(callIdFor(conversationId) ?: return, legId, isMuted)
            }

            override fun onAudioEarmuffUpdate(conversationId: String, legId: String, earmuffStatus: Boolean) {
                listener?.onEarmuffUpdate(callIdFor(conversationId) ?: return, legId, earmuffStatus)
            }

            override fun onAudioDTMFUpdate(conversationId: String, legId: String?, digits: String) {
                // A DTMF update with no leg id is reported with an empty leg id.
                listener?.onDTMFUpdate(callIdFor(conversationId) ?: return, legId ?: "", digits)
            }
        })
        // Each subscription rescans its whole slice of state on every change to it, and the local
        // sets keep the callbacks from repeating.
        store.subscribe(InviteReducer::class) { StoredSubscription { reportInvites() } }
        store.subscribe(CallReducer::class) { StoredSubscription { reportCalls() } }
        store.subscribe(MediaEventReducer::class) { StoredSubscription { reportMediaEvent() } }
    }

    private fun calls() = store.getState(CallReducer::class).calls

    private fun invites() = store.getState(InviteReducer::class).invites

    /**
     * Read from the current state on every call; a null conversation id finds no call.
     */
    private fun callIdFor(conversationId: String?) =
        store.getState(CallReducer::class).conversationIdToCallId[conversationId]

    override fun setVoiceListener(listener: VoiceClientListener?) {
        this.listener = listener
    }

    /**
     * The leg is created first (SetupOutboundCall); only once the call exists is the knock sent
     * that asks the backend to place it. The callback gets the call id once the knock is accepted.
     */
    override fun serverCall(context: Map<String, Any?>?, callback: (Exception?, String?) -> Unit) {
        // With no session user, the method stops here; the helper is handed the callback for that
        // case.
        val user = store.getSessionUserOrError(callback) ?: return
        // SetupOutboundCall answers with the call id as a String, and anything else is the error.
        // Null values in context are dropped from the knock's custom data, e.g. {to: bob, tag:
        // null} sends {to: bob}. If the knock fails, CallKnockingRequestFailure is recorded first,
        // with UnexpectedNullValue used when the response is not an Exception. Then CallCleanup is
        // dispatched, and only after that is the caller told.
        store.dispatch(Action(SetupOutboundCall(user.name, context), ActionMeta(callback = { callId ->
            if (callId !is String) return@ActionMeta invokeCallbackWithError(callId, callback)
            val customData = context?.entries?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
            store.dispatch(Action(
                AppKnockingRequest(AppChannelEndpoint(user.name), AppChannelEndpointNoUser, callId, customData),
                ActionMeta(entityId = callId, callback = { response ->
                    if (response is AppKnocking) return@ActionMeta callback(null, callId)
                    store.dispatch(Action(CallKnockingRequestFailure(callId, response as? Exception ?: UnexpectedNullValue())))
                    store.dispatch(Action(CallCleanup(callId)))
                    invokeCallbackWithError(response, callback)
                })
            ))
        })))
    }

    override fun serverCall(callback: (Exception?, String?) -> Unit) = serverCall(null, callback)

    /**
     * A known call reconnects with its own member; an unknown one is first looked up through its
     * leg and the user's member in the leg's conversation.
     */
    override fun reconnectCall(callId: String, callback: (Exception?) -> Unit) {
        // Shared by both paths: a String result is success, and anything else records
        // CallReconnectFailure before the error goes to the caller. Failures of the leg or member
        // lookups below skip that record.
        val onResult: (Any?) -> Unit = { result ->
            if (result is String) {
                callback(null)
            } else {
                store.dispatch(Action(CallReconnectFailure(callId)))
                invokeCallbackWithError(result, callback)
            }
        }
        (calls()[callId]?.memberState?.value as? CoreMemberStateWithCid)?.let {
            // A stored call whose member state carries a conversation id reconnects at once with
            // that member; a call with any other member state takes the lookup path.
            return reconnect(callId, it.mid, it.cid, onResult)
        }
        // The leg comes first, for its conversation id, then the user's member in that
        // conversation; at each step a result of the wrong type goes straight to the caller as the
        // error.
        store.dispatch(Action(GetLegRequest(callId), ActionMeta(callback = { leg ->
            if (leg !is GetLeg) return@ActionMeta invokeCallbackWithError(leg, callback)
            store.dispatch(Action(GetMyMemberRequest(leg.conversation_id), ActionMeta(callback = { member ->
                if (member !is GetMember) return@ActionMeta invokeCallbackWithError(member, callback)
                reconnect(callId, member.id, leg.conversation_id, onResult)
            })))
        })))
    }

    /**
     * Also used by retryReconnect. Success is recorded with CallReconnectSuccess before onResult
     * runs, so the store is updated before the caller hears.
     */
    private fun reconnect(callId: String, memberId: String, conversationId: String, onResult: (Any?) -> Unit) =
        store.dispatch(Action(CallReconnect(callId, memberId, conversationId), ActionMeta(entityId = callId, callback = { result ->
            if (result is String) store.dispatch(Action(CallReconnectSuccess(callId)))
            onResult(result)
        })))

    /**
     * A GetLeg response is wrapped into the public Leg; any other response is treated as the
     * error.
     */
    override fun getLeg(legId: String, callback: (Exception?, Leg?) -> Unit) =
        store.dispatch(Action(GetLegRequest(legId), ActionMeta(callback = { response ->
            if (response is GetLeg) return@ActionMeta callback(null, Leg(response))
            invokeCallbackWithError(response, callback)
        })))

    /**
     * The legs are those of the call's conversation; for a call not in the store the conversation
     * is read from its leg.
     */
    override fun getCallLegs(
        callId: String,
        parameters: GetCallLegsParameters?,
        callback: (Exception?, LegsPage?) -> Unit
    ) {
        // With null parameters, the request carries a null order, page size and cursor.
        val getLegs = { conversationId: String ->
            store.dispatch(Action(
                GetConversationLegsRequest(conversationId, parameters?.order, parameters?.pageSize, parameters?.cursor),
                ActionMeta(callback = { response ->
                    if (response is GetConversationLegs) {
                        // getCursor cuts the cursors from the hrefs of the prev and next links; an
                        // absent link gives a null cursor on that side.
                        return@ActionMeta callback(null, LegsPage(
                            response._embedded.legs.map { Leg(it) },
                            response._links.prev?.href?.getCursor(),
                            response._links.next?.href?.getCursor()
                        ))
                    }
                    invokeCallbackWithError(response, callback)
                })
            ))
        }
        (calls()[callId]?.memberState?.value as? CoreMemberStateWithCid)?.let { return getLegs(it.cid) }
        // For an unknown call, its leg supplies the conversation; a failed leg lookup becomes the
        // caller's error.
        store.dispatch(Action(GetLegRequest(callId), ActionMeta(callback = { leg ->
            if (leg is GetLeg) return@ActionMeta getLegs(leg.conversation_id)
            invokeCallbackWithError(leg, callback)
        })))
    }

    override fun rejectCall(callId: String, callback: (Exception?) -> Unit) {
        val invite = invites()[callId] ?: return invokeCallbackWithError(NoCallFound(), callback)
        // The invite is forgotten only on success, so after a failed reject it stays stored and
        // can be tried again.
        VoiceCallAppInvite(store, invite).rejectCall { error ->
            if (error == null) endInvite(callId)
            callback(error?.toSolvidorError())
        }
    }

    override fun answerCall(callId: String, callback: (Exception?) -> Unit) {
        val invite = invites()[callId] ?: return invokeCallbackWithError(NoCallFound(), callback)
        // An invite with no offer fails with NoOfferFound before any request is sent.
        if (invite.offer == null) return invokeCallbackWithError(NoOfferFound(), callback)
        // The second result of answerCall is not used; as with rejects, the invite is cleared only
        // on success.
        VoiceCallAppInvite(store, invite).answerCall { error, _ ->
            if (error == null) endInvite(callId)
            callback(error?.toSolvidorError())
        }
    }

    /**
     * Clears both records of an invite: the local announced mark and, through InviteCleanup, its
     * entry in the store.
     */
    private fun endInvite(callId: String) {
        announcedInvites.remove(callId)
        store.dispatch(Action(InviteCleanup(callId)))
    }

    /**
     * A call not yet answered is rejected. A knock that is withdrawn leaves no leg for the backend
     * to hang up, so that call's end is reported and cleaned up here; a joined call ends on its
     * rtc:hangup.
     */
    override fun hangupCall(callId: String, reasonText: String?, reasonCode: String?, callback: (Exception?) -> Unit) {
        val call = calls()[callId]
        // With no stored call, a pending invite is rejected instead, and an unknown id fails with
        // NoCallFound.
        if (call == null) {
            return if (callId in invites()) rejectCall(callId, callback)
            else invokeCallbackWithError(NoCallFound(), callback)
        }
        // Read before hangup, so the check reflects the state the user hung up from.
        val knocking = call.memberState.value is CoreMemberState.Knocking
        VoiceCall(store, VoiceLeg(callId)).hangup(reasonText, reasonCode) { error ->
            if (error == null && knocking) {
                // The end is reported here with an empty RTCQuality and localHangup, and then the
                // call is removed from the store.
                reportEnd(callId, RTCQuality(), HangupReason.localHangup)
                cleanup(callId)
            }
            callback(error?.toSolvidorError())
        }
    }

    override fun hangupCall(callId: String, callback: (Exception?) -> Unit) = hangupCall(callId, null, null, callback)

    /**
     * Each call control below goes through withCall, so a missing call fails with NoCallFound and
     * errors are converted the same way.
     */
    override fun mute(callId: String, callback: (Exception?) -> Unit) = withCall(callId, callback) { mute(it) }

    override fun unmute(callId: String, callback: (Exception?) -> Unit) = withCall(callId, callback) { unmute(it) }

    override fun enableEarmuff(callId: String, callback: (Exception?) -> Unit) =
        withCall(callId, callback) { enableEarmuff(it) }

    override fun disableEarmuff(callId: String, callback: (Exception?) -> Unit) =
        withCall(callId, callback) { disableEarmuff(it) }

    override fun sendDTMF(callId: String, digits: String, callback: (Exception?) -> Unit) =
        withCall(callId, callback) { sendDTMF(digits, it) }

    override fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit
    ) = withCall(callId, callback) { say(text, level, loop, queue, voiceName, ssml, it) }

    override fun enableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) =
        mediaAction(callId, EnableNoiseSuppression(callId), callback)

    override fun disableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) =
        mediaAction(callId, DisableNoiseSuppression(callId), callback)

    /**
     * VoiceCall stays silent when the call is not in the store, so that case is answered here.
     */
    private fun withCall(callId: String, callback: (Exception?) -> Unit, fn: VoiceCall.((Exception?) -> Unit) -> Unit) {
        if (callId !in calls()) return invokeCallbackWithError(NoCallFound(), callback)
        // fn runs with the call's VoiceCall as its receiver and gets a callback that converts its
        // error.
        VoiceCall(store, VoiceLeg(callId)).fn { error -> callback(error?.toSolvidorError()) }
    }

    /**
     * The media middleware answers with null or the media error.
     */
    private fun mediaAction(callId: String, action: Actionable, callback: (Exception?) -> Unit) {
        if (callId !in calls()) return invokeCallbackWithError(NoCallFound(), callback)
        // entityId ties the action to the call; any result that is not an Exception counts as
        // success.
        store.dispatch(Action(action, ActionMeta(entityId = callId, callback = { result ->
            callback((result as? Exception)?.toSolvidorError())
        })))
    }

    /**
     * An rtc:hangup for one of the user's calls ends it; for an invite not yet answered it cancels
     * the invite. Hangups of other legs in the same conversation are not the user's.
     */
    private fun reportHangup(legId: String, hangup: RTCHangup) {
        // The leg id is the call id. A stored call ends with the reported quality and a reason
        // worked out by hangupReason.
        val call = calls()[legId]
        if (call != null) {
            reportEnd(legId, hangup.quality, hangupReason(call, hangup.reason))
            cleanup(legId)
        }
        // The same id may also be an invite; its announced mark is read before endInvite clears
        // it.
        if (legId !in invites()) return
        val announced = legId in announcedInvites
        endInvite(legId)
        // A cancel is reported only for an invite that was announced and never became a call; a
        // RingTimeout code gives RemoteTimeout, and any other code gives RemoteCancel.
        if (announced && call == null) listener?.onCallInviteCancel(
            legId,
            if (hangup.reason.code == CallCompleteReason.RingTimeout) VoiceInviteCancelReason.RemoteTimeout
            else VoiceInviteCancelReason.RemoteCancel
        )
    }

    private fun reportEnd(callId: String, quality: RTCQuality, reason: HangupReason) {
        // Set.add returns false for an id already present, so each stored call gets at most one
        // onCallHangup, from whichever path ends it first.
        if (endedCalls.add(callId)) listener?.onCallHangup(callId, quality, reason)
    }

    /**
     * CallCleanup also disables the call's media, so it is sent once, while the call is there.
     */
    private fun cleanup(callId: String) {
        if (callId in calls()) store.dispatch(Action(CallCleanup(callId)))
    }

    /**
     * The wire code folds every remote cause into one, so the SIP code and text tell them apart. A
     * hangup is local when this device asked for the user's member to leave.
     */
    private fun hangupReason(call: Call, reason: RTCHangupReason): HangupReason {
        val member = call.memberState
        // The checks run in this order and the first match wins: the reject SIP code, then a ring
        // timeout or the no-answer SIP code, then the media-timeout text, then a leave this device
        // asked for. That leave shows as a pending move to Left or a resolved Left carrying a
        // requestId. For example, a ring-timeout code together with the reject SIP code gives
        // remoteReject.
        return when {
            reason.sip_code == StaticConfig.rejectedRTCHangupCalleeReasonSipCode -> HangupReason.remoteReject
            reason.code == CallCompleteReason.RingTimeout ||
                reason.sip_code == StaticConfig.remoteNoAnswerSipHangupCalleeReasonSipCode -> HangupReason.remoteNoAnswerTimeout
            reason.text == StaticConfig.mediaTimeoutRTCHangupCalleeReasonText -> HangupReason.mediaTimeout
            (member as? StateTransition.Pending)?.future is CoreMemberState.Left ||
                (member.value is CoreMemberState.Left && member.requestId != null) -> HangupReason.localHangup
            else -> HangupReason.remoteHangup
        }
    }

    /**
     * A new invite is announced unless it is for one of the user's own calls. An announced invite
     * whose member joins or leaves with no request from this device was answered or rejected
     * elsewhere.
     */
    private fun reportInvites() {
        // Iterates over a copy, since endInvite dispatches inside the loop.
        invites().values.toList().forEach { invite ->
            val id = invite.rtcId
            val member = invite.memberState
            if (id !in announcedInvites) {
                // A skipped invite is not marked, so it is checked again on the next change. It is
                // skipped until it is Invited, once a hangup has been received, or when its id is
                // already one of the user's calls.
                if (member.value !is CoreMemberState.Invited || invite.hangupReceived || id in calls()) return@forEach
                announcedInvites.add(id)
                // The caller's id falls back to an empty string when VoiceCallInviteFromInfo has
                // none.
                listener?.onCallInvite(id, VoiceCallInviteFromInfo(invite.from).id ?: "", invite.from.type)
            } else if (member is StateTransition.Resolved && member.requestId == null) {
                val reason = when (member.value) {
                    is CoreMemberState.Joined -> VoiceInviteCancelReason.AnsweredElsewhere
                    is CoreMemberState.Left -> VoiceInviteCancelReason.RejectedElsewhere
                    else -> return@forEach
                }
                endInvite(id)
                listener?.onCallInviteCancel(id, reason)
            }
        }
    }

    /**
     * Reports each change of a call's connectivity once. A retry count above zero means a
     * scheduled retry is due: the call reconnects, and a failed attempt schedules the next retry
     * until the limit is reached. Media that failed (the media timeout) ends the call.
     */
    private fun reportCalls() {
        val calls = calls()
        // Drops the bookkeeping for calls that are no longer stored, so a reused id starts fresh.
        lastConnectivity.keys.retainAll(calls.keys)
        endedCalls.retainAll(calls.keys)
        calls.values.toList().forEach { call ->
            val state = call.callConnectivityState
            // put returns the previous state, or null for a call seen for the first time.
            val last = lastConnectivity.put(call.id, state)
            if (state != last) when {
                // The first Reconnecting state, with retryCount 0, is reported only when it
                // follows another state: Connected to Reconnecting(0) reports, but Reconnecting(2)
                // to Reconnecting(0) does not.
                state is CallConnectivityState.Reconnecting && state.retryCount == 0 ->
                    if (last !is CallConnectivityState.Reconnecting) listener?.onCallMediaReconnecting(call.id)
                // Each change to a retryCount above zero starts one retry.
                state is CallConnectivityState.Reconnecting -> retryReconnect(call, state.retryCount)
                // Reconnection and disconnect are reported only after Reconnecting. A call first
                // seen as Connected reports nothing, and a disconnect of a completed leg is not
                // reported as a network change.
                state == CallConnectivityState.Connected && last is CallConnectivityState.Reconnecting ->
                    listener?.onCallMediaReconnection(call.id)
                state == CallConnectivityState.Disconnected && last is CallConnectivityState.Reconnecting &&
                    call.legState.value !is LegState.Completed ->
                    listener?.onCallMediaDisconnect(call.id, CallDisconnectReason.networkChange)
            }
            // Failed media ends the call once: reportEnd marks it in endedCalls before hangup, so
            // later passes skip it, and cleanup runs whatever hangup returns.
            if (call.mediaState == MediaConnectionState.Failed && call.id !in endedCalls) {
                reportEnd(call.id, RTCQuality(), HangupReason.mediaTimeout)
                VoiceCall(store, VoiceLeg(call.id)).hangup(
                    StaticConfig.noAnswerMediaTimeoutMemberLeftCallerReasonText,
                    StaticConfig.noAnswerMediaTimeoutMemberLeftCallerReasonCode
                ) { cleanup(call.id) }
            }
        }
    }

    private fun retryReconnect(call: Call, retryCount: Int) {
        val member = call.memberState.value as? CoreMemberStateWithCid
        // Gives up when the member carries no conversation id or the count is above the limit.
        // With a limit of 3, retryCount 4 gives up and logs 3 retries.
        if (member == null || retryCount > StaticConfig.CallReconnectionRetryLimit) {
            logger.d { "reconnect of ${call.id} given up after ${retryCount - 1} retries" }
            return store.dispatch(Action(CallReconnectFailure(call.id)))
        }
        // A failed attempt schedules CallReconnectionRetry after the configured interval; success
        // needs nothing more, since reconnect has already dispatched CallReconnectSuccess.
        reconnect(call.id, member.mid, member.cid) { result ->
            if (result !is String) store.dispatch(Action(
                TimeoutAction(CallReconnectionRetry(call.id), StaticConfig.CallReconnectionRetryInterval)
            ))
        }
    }

    private fun reportMediaEvent() {
        val state = store.getState(MediaEventReducer::class)
        // Only the event named by lastModified is reported, and nothing is reported until one is
        // set.
        val id = state.lastModified ?: return
        // Stats updates and media errors reach the listener under the same id; other event types
        // are ignored.
        when (val event = state.mediaEvents[id]) {
            is RTCStatsUpdate -> listener?.onRtcStatsUpdate(event.rtcStats, id)
            is MediaErrorEvent -> listener?.onCallMediaError(id, event.error.toSolvidorError())
            else -> {}
        }
    }
}
