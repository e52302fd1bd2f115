/*
 * Folds call-invite actions into an InviteState. reduce checks the type of the action body and
 * picks the key for the update: the channel id for member and hangup events, the call id for
 * cleanup and reconcile, and the action's entity id for error reports and API traffic. It then
 * passes the payload to the matching InviteState.update overload and returns that result as the
 * new state. Action types it does not handle, and events without a channel id, give null. The
 * starting state comes from the constructor and is logged once at init.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.ApiRequest
import com.solvidor.clientcore.core.actions.ApiResponse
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
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class InviteReducer(logger: TopicLoggerAdapter?, state: InviteState = InviteState())
    : Reducer<InviteState>(logger) {

    override var state: InviteState = state

    init {
        logger?.v { "STATE INIT: ${this.state}"}
    }

    override fun copyState(): InviteState = state.copy()

    override fun reduce(action: Action<*>, state: InviteState): InviteState? {
        // For InviteCleanup the update still runs, but the inner return makes reduce itself return
        // null whatever the update produced.
        return when (val payload = action.body) {
            is ErrorReport ->
                state.update(payload, action.meta.entityId ?: "")
            is SessionSuccessEvent ->
                state.update(payload)

            is MemberInvitedEvent ->
                payload.body.channel.id?.let {
                    // The channel id becomes the key; when it is null, let skips the update and
                    // this branch yields null.
                    state.update(payload, it)
                }

            is PushMemberInvitedEvent ->
                payload.body.channel.id?.let {
                    state.update(payload, it)
                }

            is MemberJoinedEvent ->
                payload.body.channel.id?.let {
                    state.update(payload, it)
                }

            is MemberLeftEvent ->
                payload.body.channel.id?.let {
                    state.update(payload, it)
                }

            is RTCHangupEvent ->
                payload.body.channel.id?.let {
                    state.update(payload, it)
                }

            is InviteCleanup ->
                state.update(payload, payload.callId).run { return null }

            is InviteReconcile ->
                state.update(payload, payload.callId)

            is ApiRequest -> {
                // A missing entity id falls back to an empty-string key, as for ErrorReport. Only
                // MemberKickRequest and MemberJoinRequest are handled, and both also pass the
                // action's uuid.
                val callId = action.meta.entityId ?: ""
                when (payload) {
                    is MemberKickRequest -> {
                        state.update(
                            payload,
                            callId,
                            action.meta.uuid
                        )
                    }
                    is MemberJoinRequest -> {
                        state.update(
                            payload,
                            callId,
                            action.meta.uuid
                        )
                    }
                    else -> null
                }
            }
            is ApiResponse -> {
                // Only GetConversation responses are applied, keyed by the entity id or an empty
                // string.
                val callId = action.meta.entityId ?: ""
                when (payload) {
                    is GetConversation ->
                        state.update(payload, callId)
                    else -> null
                }
            }

            else -> return null
        }
    }
}
