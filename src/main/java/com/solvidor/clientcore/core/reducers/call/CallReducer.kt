/*
 * Routes each incoming action to the matching CallState.update overload and returns its result, or
 * null when the body type is not handled. The routing key differs by category. Error reports and
 * API requests and responses use the action's meta entityId, falling back to an empty string.
 * Media events use the event's own id. Call events read callId, legId or rtcId from the body.
 * Socket events use the channel id and skip the update when it is null, except RTC answers, which
 * use rtc_id. API requests also forward the action's uuid.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.ApiRequest
import com.solvidor.clientcore.core.actions.ApiResponse
import com.solvidor.clientcore.core.actions.AppKnocking
import com.solvidor.clientcore.core.actions.AppKnockingRequest
import com.solvidor.clientcore.core.actions.CallReconnectionRetry
import com.solvidor.clientcore.core.actions.DeletedKnocker
import com.solvidor.clientcore.core.actions.ErrorReport
import com.solvidor.clientcore.core.actions.MediaAnswer
import com.solvidor.clientcore.core.actions.MediaConnectionStateUpdate
import com.solvidor.clientcore.core.actions.MediaDisable
import com.solvidor.clientcore.core.actions.MediaEvent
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
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.CallConversationUpdate
import com.solvidor.clientcore.core.api.CallCreate
import com.solvidor.clientcore.core.api.CallEvent
import com.solvidor.clientcore.core.api.CallKnockingRequestFailure
import com.solvidor.clientcore.core.api.CallMemberMediaTimeout
import com.solvidor.clientcore.core.api.CallReconnect
import com.solvidor.clientcore.core.api.CallReconnectFailure
import com.solvidor.clientcore.core.api.CallReconnectSuccess
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Reducer

/**
 * Reduces call related actions into a [CallState].
 */
internal class CallReducer(
    logger: TopicLoggerAdapter?,
    override var state: CallState = CallState()
) : Reducer<CallState>(logger) {

    /**
     * Hands back the held state instance itself rather than building a new one.
     */
    override fun copyState() = state

    init {
        // Logged at verbose level through a lambda, and only when a logger was supplied.
        logger?.v { "STATE INIT: $state" }
    }

    /**
     * Works on the state argument, not the field. Branches are tried top to bottom, so a body is
     * routed by the first category type it matches and then narrowed to a concrete subtype inside
     * that branch. For example, a CallCreate body is keyed by its legId, while a CallReconnect is
     * keyed by its callId.
     */
    override fun reduce(action: Action<*>, state: CallState) = when (action.body) {
        is ErrorReport -> state.update(
            action.applyAs<ErrorReport>(),
            action.meta.entityId.orEmpty()
        )
        is SessionSuccessEvent -> state.update(action.applyAs<SessionSuccessEvent>())
        is MediaEvent -> {
            // Read once from the MediaEvent body, so every media subtype below, including
            // CallReconnectionRetry, is keyed by the same id.
            val id = action.applyAs<MediaEvent>().id
            // Media bodies that are none of the listed subtypes produce null.
            when (action.body) {
                is MediaOffer -> state.update(action.applyAs<MediaOffer>(), id)
                is MediaAnswer -> state.update(action.applyAs<MediaAnswer>(), id)
                is MediaDisable -> state.update(action.applyAs<MediaDisable>(), id)
                is MediaConnectionStateUpdate -> state.update(
                    action.applyAs<MediaConnectionStateUpdate>(), id
                )
                is CallReconnectionRetry -> state.update(
                    action.applyAs<CallReconnectionRetry>(), id
                )
                else -> null
            }
        }
        is CallEvent -> when (val body = action.body) {
            is CallMemberMediaTimeout -> state.update(body, body.callId)
            is CallKnockingRequestFailure -> state.update(body, body.callId)
            is CallCreate -> state.update(body, body.legId)
            is CallReconnect -> state.update(body, body.callId)
            is CallReconnectSuccess -> state.update(body, body.callId)
            is CallReconnectFailure -> state.update(body, body.callId)
            is CallCleanup -> state.update(body, body.callId)
            is CallConversationUpdate -> state.update(body, body.rtcId)
            else -> null
        }
        is SocketEvent -> when (val body = action.body) {
            is MemberInvitedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberMediaEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberLeftEvent -> body.body.channel.id?.let { state.update(body, it) }
            is MemberJoinedEvent -> body.body.channel.id?.let { state.update(body, it) }
            is RTCAnswerEvent -> state.update(body, body.body.rtc_id)
            is RTCHangupEvent -> body.body.channel.id?.let { state.update(body, it) }
            is RTCTransferEvent -> body.body.channel.id?.let { state.update(body, it) }
            else -> null
        }
        is ApiRequest -> {
            // A missing entityId becomes an empty string, so the update still runs instead of
            // being skipped as in the channel-id socket cases.
            val id = action.meta.entityId.orEmpty()
            // Each handled request passes meta.uuid alongside the id; any other ApiRequest body
            // returns null.
            when (action.body) {
                is AppKnockingRequest -> state.update(
                    action.applyAs<AppKnockingRequest>(), id, action.meta.uuid
                )
                is MemberKickRequest -> state.update(
                    action.applyAs<MemberKickRequest>(), id, action.meta.uuid
                )
                is MemberJoinRequest -> state.update(
                    action.applyAs<MemberJoinRequest>(), id, action.meta.uuid
                )
                else -> null
            }
        }
        is ApiResponse -> {
            // Uses the same entityId fallback as for requests, but responses pass no uuid.
            val id = action.meta.entityId.orEmpty()
            // Only these four response bodies update the state; others return null.
            when (action.body) {
                is AppKnocking -> state.update(action.applyAs<AppKnocking>(), id)
                is RTCReconnect -> state.update(action.applyAs<RTCReconnect>(), id)
                is DeletedKnocker -> state.update(action.applyAs<DeletedKnocker>(), id)
                is MemberLeft -> state.update(action.applyAs<MemberLeft>(), id)
                else -> null
            }
        }
        else -> null
    }
}
