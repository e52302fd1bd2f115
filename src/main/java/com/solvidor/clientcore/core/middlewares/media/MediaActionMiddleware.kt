/*
 * Connects a redux-style store to a media client. The returned middleware first passes each action
 * down the chain. It then reacts to call setup, reconnect, media and mute actions by driving the
 * media client and dispatching follow-up requests. Outbound setup makes a local offer, posts it as
 * a leg and, in that request's callback, creates the call, applies the remote answer and starts
 * optional features; inbound setup answers a remote offer the same way. The delegate installed on
 * the media client turns stats, errors and connection changes into store actions, and a disconnect
 * loops back here to schedule a retry or a failure that ends in cleanup.
 */
package com.solvidor.clientcore.core.middlewares.media

import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.actions.DisableNoiseSuppression
import com.solvidor.clientcore.core.actions.EnableNoiseSuppression
import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.MediaAnswer
import com.solvidor.clientcore.core.actions.MediaConnectionStateUpdate
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.MediaOffer
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.Mute
import com.solvidor.clientcore.core.actions.PostLeg
import com.solvidor.clientcore.core.actions.PostLegRequest
import com.solvidor.clientcore.core.actions.RTCAnswerEvent
import com.solvidor.clientcore.core.actions.RTCAnswerRequest
import com.solvidor.clientcore.core.actions.RTCReconnectRequest
import com.solvidor.clientcore.core.actions.RTCStatsReportRequest
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.TimeoutAction
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.Unmute
import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.CallCreate
import com.solvidor.clientcore.core.api.CallConversationUpdate
import com.solvidor.clientcore.core.api.CallMemberMediaTimeout
import com.solvidor.clientcore.core.api.CallReconnect
import com.solvidor.clientcore.core.api.CallReconnectFailure
import com.solvidor.clientcore.core.api.MemberJoinInfo
import com.solvidor.clientcore.core.api.SetupInboundCall
import com.solvidor.clientcore.core.api.SetupOutboundCall
import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.api.errors.NoAnswerFound
import com.solvidor.clientcore.core.api.errors.NoOfferFound
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.logging.v
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.dispatchCallback
import com.solvidor.clientcore.core.reducers.ConfigReducer
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.CallDirection
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.core.reducers.call.CoreMemberStateWithCid
import com.solvidor.clientcore.core.reducers.call.RTCStats
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.utils.MosCalculation

/**
 * Calling this replaces any delegate already set on media as a side effect, so each media client
 * should be given to one middleware. The result is curried: it takes next, then each action.
 */
fun mediaActionMiddleware(
    store: Store,
    media: MediaClient,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*> {
    // Every delegate callback dispatches into the same store, so actions such as
    // MediaConnectionStateUpdate pass back through this middleware and reach its branches below.
    media.delegate = object : MediaClientDelegate {
        override fun onRtcStats(id: String, rtcStats: RTCStats) {
            // The raw stats update is dispatched on every callback, whether or not the telemetry
            // report further down is sent.
            store.dispatch(Action(RTCStatsUpdate(id, rtcStats)))
            val calls = store.getState(CallReducer::class).calls
            val memberState = calls[id]?.memberState?.value

            // Only Joined and Invited members carry a conversation id and name, so only those
            // calls get a report tied to a conversation.
            if (memberState is CoreMemberState.Joined || memberState is CoreMemberState.Invited) {
                // This cast succeeds only because both accepted states are CoreMemberStateWithCid;
                // a state added to the condition above must also be one.
                val member = memberState as CoreMemberStateWithCid

                dispatchStats(rtcStats, member.cid, member.conversationName, id)
            } else {
                // Unknown calls and other member states still report, and the conversation fields
                // become empty strings in dispatchStats.
                dispatchStats(rtcStats, legId = id)
            }
        }

        override fun onMediaError(id: String, error: MediaClientError) {
            store.dispatch(Action(MediaErrorEvent(id, error)))
        }

        override fun onConnectionChange(id: String, state: MediaConnectionState) {
            store.dispatch(Action(MediaConnectionStateUpdate(id, state)))
        }

        private fun dispatchStats(
            rtcStats: RTCStats,
            conversationId: String? = null,
            conversationName: String? = null,
            legId: String,
        ) {
            // The report needs both the session's api key and the application id; if either is
            // null the stats are dropped without any error.
            val sessionState = store.getState(SessionReducer::class)
            val apiKey = sessionState.sessionStatus.value.apiKey
            val applicationId = sessionState.applicationId

            if (apiKey != null && applicationId != null) {
                store.dispatch(Action(
                    RTCStatsReportRequest(
                        RTCStatsReportRequest.RTCUpdateStatsReport(
                            rtcStats.audioRecvPackets,
                            rtcStats.audioRecvPacketsLost,
                            rtcStats.audioRecvBytes,
                            rtcStats.audioRecvJitter,
                            rtcStats.audioSentPackets,
                            rtcStats.audioSentBytes,
                            rtcStats.audioSentPacketsLost,
                            rtcStats.audioRtt,
                            rtcStats.audioSentJitter,
                            MosCalculation.calculateMos(rtcStats),
                            legId,
                            apiKey,
                            applicationId,
                            conversationId ?: "",
                            conversationName ?: ""
                        )
                    )
                ))
            }
        }
    }

    // The closure runs once per dispatched action, and every branch below starts its media work
    // only after the downstream call has returned.
    return { next ->
        { action ->
            logger.v(action) { "" }
            // The rest of the chain handles the action before any media work here, and its result
            // is what this middleware returns at the end.
            val newAction = next(action)

            val actionBody = action.body
            // Sends a result or an error to the incoming action's meta callback; each setup path
            // calls it exactly once, with the call id on success or an exception on failure.
            val dispatchActionMetaCallback: (Any?) -> Unit = { result -> store.dispatchCallback(action, result) }
            // Media errors go through the delegate, so they become MediaErrorEvent actions; a null
            // error means success and is ignored.
            val invokeMediaErrorDelegate: (String, MediaClientError?) -> Unit = { id, error ->
                media.delegate?.let { delegate -> error?.let { delegate.onMediaError(id, it) } }
            }

            when (actionBody) {
                is SetupOutboundCall -> {
                    // Config is read once, before the asynchronous callbacks run, so a flag
                    // changed during setup is not seen by that setup.
                    val config = store.getState(ConfigReducer::class)
                    // The third callback argument is a function that is later given the server's
                    // rtc id, before any per-id media call is made.
                    media.enableMediaOutbound { error, sdp, rtcId ->
                        if (error != null || sdp == null) {
                            // A missing sdp with no error is still a failure and is reported as
                            // NoOfferFound.
                            dispatchActionMetaCallback(error ?: NoOfferFound())
                        } else {
                            store.dispatch(Action(
                                PostLegRequest(sdp),
                                meta = ActionMeta(
                                    callback = { event: Any? ->
                                        if (event is Exception) {
                                            dispatchActionMetaCallback(event)
                                        } else {
                                            // Any result that is not an Exception is treated as
                                            // PostLeg; a different type would make this cast
                                            // throw.
                                            val postLegEvent = event as PostLeg
                                            val callId = postLegEvent.rtc_id
                                            val answer = postLegEvent.sdp
                                            // The server-assigned id is bound here before
                                            // processAnswer, noise suppression and stats use it as
                                            // the media id.
                                            rtcId(callId)

                                            // CallCreate comes before MediaOffer and
                                            // processAnswer, so the call is already in state when
                                            // later actions and delegate events name this id.
                                            store.dispatch(Action(CallCreate(
                                                callId,
                                                AppChannelEndpoint(actionBody.user),
                                                CallDirection.outbound,
                                                actionBody.context
                                            )))
                                            store.dispatch(Action(MediaOffer(callId, sdp)))
                                            // Failures while applying the answer go only to the
                                            // delegate; the meta callback below still receives the
                                            // call id.
                                            media.processAnswer(callId, answer) { invokeMediaErrorDelegate(callId, it) }

                                            if (config.enableNoiseSuppression) {
                                                media.enableNoiseSuppression(callId) { invokeMediaErrorDelegate(callId, it) }
                                            }

                                            if (config.rtcStatsTelemetry) {
                                                media.enableRtcStatsCollection(callId, StaticConfig.RTCStatsTimer) { invokeMediaErrorDelegate(callId, it) }
                                            }

                                            // Schedules CallMemberMediaTimeout after
                                            // StaticConfig.MediaTimeout; of the setup paths here,
                                            // only outbound setup schedules it.
                                            store.dispatch(Action(
                                                TimeoutAction(CallMemberMediaTimeout(callId), StaticConfig.MediaTimeout)
                                            ))

                                            dispatchActionMetaCallback(callId)
                                        }
                                    }
                                )
                            ))
                        }
                    }
                }
                is SetupInboundCall -> {
                    val config = store.getState(ConfigReducer::class)
                    val offer = actionBody.sdp
                    // The inbound id comes from the action itself, so, unlike outbound setup,
                    // there is no rtc id to bind later.
                    val callId = actionBody.rtcId
                    media.enableMediaInbound(callId, offer) { error, sdp ->
                        if (error != null || sdp == null) {
                            // A missing answer sdp with no error is reported as NoAnswerFound.
                            dispatchActionMetaCallback(error ?: NoAnswerFound())
                        } else {
                            store.dispatch(Action(
                                RTCAnswerRequest(
                                    actionBody.conversationId,
                                    actionBody.memberId,
                                    callId,
                                    sdp
                                ),
                                meta = ActionMeta(
                                    callback = { event: Any? ->
                                        if (event is Exception) {
                                            dispatchActionMetaCallback(event)
                                        } else {
                                            // Inbound calls are created with no context but with
                                            // MemberJoinInfo, which carries the conversation and
                                            // member ids from the setup action.
                                            store.dispatch(Action(
                                                CallCreate(
                                                    callId,
                                                    actionBody.from,
                                                    CallDirection.inbound,
                                                    null,
                                                    MemberJoinInfo(
                                                        actionBody.conversationId,
                                                        actionBody.memberId
                                                    )
                                                )
                                            ))
                                            // MediaAnswer records the local answer sdp that
                                            // was sent back, and the remote offer it answers.
                                            store.dispatch(Action(
                                                MediaAnswer(callId, sdp, offer)
                                            ))

                                            if (config.enableNoiseSuppression) {
                                                media.enableNoiseSuppression(callId) { invokeMediaErrorDelegate(callId, it) }
                                            }

                                            if (config.rtcStatsTelemetry) {
                                                media.enableRtcStatsCollection(callId, StaticConfig.RTCStatsTimer) { invokeMediaErrorDelegate(callId, it) }
                                            }

                                            dispatchActionMetaCallback(callId)
                                            // Report a connection state that was reached before the call existed
                                            val mediaState = media.getMediaConnectionState(callId)
                                            // New counts as nothing to report; any later state is
                                            // replayed through the delegate as a
                                            // MediaConnectionStateUpdate. For example, a
                                            // Disconnected reached before CallCreate was ignored
                                            // by the null-call check below, and this replay lets
                                            // the disconnect handling act on it.
                                            if (mediaState != MediaConnectionState.New)
                                                media.delegate?.onConnectionChange(callId, mediaState)
                                        }
                                    }
                                )
                            ))
                        }
                    }
                }
                is CallReconnect -> {
                    val config = store.getState(ConfigReducer::class)
                    val callId = actionBody.callId
                    // Old media for the call is disabled before a new offer is made, and the new
                    // offer is bound to the same call id, so the call keeps its id across
                    // reconnects.
                    media.disableMedia(callId) { invokeMediaErrorDelegate(callId, it) }
                    media.enableMediaOutbound { error, sdp, rtcId ->
                        if (error != null || sdp == null) {
                            dispatchActionMetaCallback(error ?: NoOfferFound())
                        } else {
                            rtcId(callId)
                            // Only this request sets entityId in its meta, and unlike setup it
                            // dispatches no CallCreate and no media timeout.
                            store.dispatch(Action(
                                RTCReconnectRequest(
                                    actionBody.conversationId,
                                    actionBody.from,
                                    sdp,
                                    callId
                                ),
                                meta = ActionMeta(
                                    callback = { event: Any? ->
                                        if (event is Exception) {
                                            dispatchActionMetaCallback(event)
                                        } else {
                                            // Features are turned on again in the callback, so a
                                            // reconnect that the server rejects leaves them off.
                                            if (config.rtcStatsTelemetry)
                                                media.enableRtcStatsCollection(callId, StaticConfig.RTCStatsTimer) { invokeMediaErrorDelegate(callId, it) }
                                            if (config.enableNoiseSuppression)
                                                media.enableNoiseSuppression(callId) { invokeMediaErrorDelegate(callId, it) }
                                            dispatchActionMetaCallback(callId)
                                        }
                                    },
                                    entityId = callId
                                )
                            ))
                        }
                    }
                }
                is MemberJoinedEvent -> {
                    // A member join refetches the conversation so that the call keyed by the
                    // channel id gets the conversation name.
                    callConversationUpdate(store, actionBody.cid, actionBody.body.channel.id)
                }
                is RTCTransferEvent -> {
                    // A transfer is handled the same way as a join: the conversation is fetched
                    // again and its name is attached to the call keyed by the channel id.
                    callConversationUpdate(store, actionBody.cid, actionBody.body.channel.id)
                }
                is RTCAnswerEvent -> {
                    // A remote answer that arrives as an event, not as a request callback, is
                    // applied to the media with the same id.
                    media.processAnswer(actionBody.body.rtc_id, actionBody.body.answer) {
                        invokeMediaErrorDelegate(actionBody.body.rtc_id, it)
                    }
                }
                is CallCleanup -> media.disableMedia(actionBody.callId) { invokeMediaErrorDelegate(actionBody.callId, it) }
                is MediaDisable -> media.disableMedia(actionBody.id) { invokeMediaErrorDelegate(actionBody.id, it) }
                is Mute -> media.mute(actionBody.id, dispatchActionMetaCallback)
                is Unmute -> media.unmute(actionBody.id, dispatchActionMetaCallback)
                is EnableNoiseSuppression -> media.enableNoiseSuppression(actionBody.id, dispatchActionMetaCallback)
                is DisableNoiseSuppression -> media.disableNoiseSuppression(actionBody.id, dispatchActionMetaCallback)
                is MediaConnectionStateUpdate -> {
                    // Updates for ids that are not in the call state are ignored, and of the
                    // states only Disconnected leads to any action.
                    val call = store.getState(CallReducer::class).calls[actionBody.id]
                    if (call != null) {
                        val autoReconnectMedia = store.getState(ConfigReducer::class).autoReconnectMedia
                        if (actionBody.state == MediaConnectionState.Disconnected) {
                            if (autoReconnectMedia) {
                                // With automatic reconnect, a CallReconnectionRetry is scheduled
                                // after StaticConfig.CallReconnectionRetryInterval.
                                store.dispatch(Action(
                                    TimeoutAction(CallReconnectionRetry(call.id), StaticConfig.CallReconnectionRetryInterval)
                                ))
                            } else {
                                // Without automatic reconnect, failure is immediate: the branch
                                // below turns it into CallCleanup, which disables the media.
                                store.dispatch(Action(CallReconnectFailure(call.id)))
                            }
                        }
                    }
                }
                is CallReconnectFailure -> {
                    // Because this dispatch passes through the middleware again, the CallCleanup
                    // branch above disables media for the same call id.
                    store.dispatch(Action(CallCleanup(actionBody.callId)))
                }
            }
            // The downstream result is returned whichever branch ran; any asynchronous work
            // started above finishes later.
            newAction

        }
    }
}

/**
 * Fetches the conversation for cid and, only when the result is a GetConversation and rtcId is not
 * null, names the call with the conversation's name. Any other result, errors included, is dropped
 * silently.
 */
private fun callConversationUpdate(store: Store, cid: String, rtcId: String?) {
    store.dispatch(
            Action(GetConversationRequest(cid),
                meta = ActionMeta(
                    callback = { result ->
                        if (result is GetConversation) {
                            rtcId?.let {  store.dispatch(Action(CallConversationUpdate(it, result.name))) }
                        }
                    }
                )
            ))
}
