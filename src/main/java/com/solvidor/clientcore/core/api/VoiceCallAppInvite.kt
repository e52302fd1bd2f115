/*
 * Wraps an Invite from the store as a VoiceCallInvite, so a caller can answer or reject it by
 * dispatching store actions. Answering takes two steps: a member join request, then, from inside
 * its callback, a SetupInboundCall that carries the stored offer as SDP. The caller gets a
 * VoiceCall only if both steps succeed. Rejecting is a single kick request. The from and type
 * strings are fixed once at construction from the sender endpoint.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.actions.MemberJoinRequest
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint
import com.solvidor.clientcore.core.conversation.WhatsappVoiceChannelEndpoint
import com.solvidor.clientcore.core.reducers.call.Invite
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store

internal class VoiceCallAppInvite(
    private val store: Store,
    invite: Invite
) : VoiceCallInvite {

    private val conversationId = invite.conversationId
    private val memberId = invite.memberId
    /**
     * Used as the SDP for SetupInboundCall, and only after the join request has succeeded.
     */
    private val offer = invite.offer
    /**
     * Kept as the endpoint object because SetupInboundCall needs it whole, while from and type
     * keep only flattened strings.
     */
    private val fromEndpoint = invite.from

    override val from: String
    override val type: String
    override val legId: String = invite.rtcId

    init {
        // The when is used as an expression with no else branch, so it has to cover every endpoint
        // kind; a SIP sender with uri "a" and username "b" gives from "a:b", and an
        // AppChannelEndpointNoUser has no user to report.
        val (fromUser, fromType) = when(val endpoint = invite.from) {
            is AppChannelEndpoint -> Pair(endpoint.user, endpoint.type.name)
            is PhoneChannelEndpoint -> Pair(endpoint.number, endpoint.type.name)
            is SipChannelEndpoint -> Pair("${endpoint.uri}:${endpoint.username}", endpoint.type.name)
            is WebSocketChannelEndpoint -> Pair(endpoint.uri, endpoint.type.name)
            is AppChannelEndpointNoUser -> Pair("", endpoint.type.name)
            is WhatsappVoiceChannelEndpoint -> Pair(endpoint.number, endpoint.type.name)
        }
        from = fromUser
        type = fromType
    }

    /**
     * Join and setup both carry this invite's identifiers, and the user callback fires exactly
     * once on every path below.
     */
    override fun answerCall(callback: (Exception?, VoiceCall?) -> Unit) {
        store.dispatch(Action(
            body = MemberJoinRequest(
                cid = conversationId,
                mid = memberId
            ), ActionMeta(
                entityId = legId,
                callback = { err ->
                    if(err is Exception) {
                        // A failed join ends here, so no inbound call setup is dispatched.
                        callback(err, null)
                        return@ActionMeta
                    }

                    store.dispatch(Action(
                        body = SetupInboundCall(
                            rtcId = legId,
                            conversationId = conversationId,
                            memberId = memberId,
                            from = fromEndpoint,
                            sdp = offer!!,
                            context = null
                        ),
                        ActionMeta { legIdOrErr ->
                            if(legIdOrErr is Exception) {
                                // Setup errors arrive as Exceptions and are passed on as they
                                // are.
                                callback(legIdOrErr, null)
                            } else if (legIdOrErr is String) {
                                // The leg id for the new VoiceCall is taken from the setup result,
                                // not from this invite's legId.
                                callback(null, VoiceCall(store, VoiceLeg(legIdOrErr)))
                            } else {
                                // Covers any result that is neither an Exception nor a String,
                                // such as null.
                                callback(Exception("Unknown error"), null)
                            }
                        }
                    ))
                }
            )
        ))
    }

    /**
     * Rejecting kicks this member with a fixed reason, tagged with the leg id as entity id;
     * any non-Exception result counts as success.
     */
    override fun rejectCall(callback: (Exception?) -> Unit) {
        store.dispatch(Action(
            body = MemberKickRequest(
                cid = conversationId,
                mid = memberId,
                reasonText = StaticConfig.rejectMemberLeftDispatchReasonText,
                reasonCode = StaticConfig.rejectMemberLeftDispatchReasonCode
            ),
            meta = ActionMeta(
                entityId = legId
            ) { err ->
                callback(if (err is Exception) err else null)
            }
        ))
    }
}
