/*
 * Builds an invite that arrives by push rather than through the store, holding only the leg id and
 * the sender endpoint. Answer and reject are both handed to the push API, each wrapped together
 * with the leg id and the caller's callback. The from and type strings are derived the same way as
 * in the store-based invite.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint
import com.solvidor.clientcore.core.conversation.WhatsappVoiceChannelEndpoint

internal class VoiceCallPushInvite(
    private val pushAPI: PushAPIImpl,
    override val legId: String,
    private val endpoint: ChannelEndpoint,
) : VoiceCallInvite {

    override val from: String
    override val type: String
    init {
        // Same mapping as the store-based invite: a SIP sender gives "uri:username", and an
        // AppChannelEndpointNoUser has no user to report.
        val (fromUser, fromType) = when(endpoint) {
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

    override fun answerCall(callback: (Exception?, VoiceCall?) -> Unit) {
        // The Answer wrapper pairs the leg id with the callback; actionPushCallInvite decides when
        // and how that callback is invoked.
        pushAPI.actionPushCallInvite(PushInviteCallbackWrapper.Answer(legId, callback))
    }

    override fun rejectCall(callback: (Exception?) -> Unit) {
        pushAPI.actionPushCallInvite(PushInviteCallbackWrapper.Reject(legId, callback))
    }
}
