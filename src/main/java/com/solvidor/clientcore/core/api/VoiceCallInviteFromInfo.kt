/*
 * Derives a voice call invite sender's identifier and channel type name from an endpoint, choosing
 * the identifier by the endpoint's concrete class.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.AppChannelEndpointNoUser
import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint
import com.solvidor.clientcore.core.conversation.WhatsappVoiceChannelEndpoint

/**
 * Only the endpoint is a constructor property, so generated equals and hashCode compare endpoints,
 * not id or type.
 */
internal data class VoiceCallInviteFromInfo(private val endpoint: ChannelEndpoint) {

    /**
     * Null for AppChannelEndpointNoUser; other branches use a user, number or URI.
     */
    val id: String?
    val type: String

    init {
        // Both vals lack initializers, so each branch must assign id and type once; a new endpoint
        // subtype needs its own branch.
        when (endpoint) {
            is AppChannelEndpoint -> {
                id = endpoint.user
                type = endpoint.type.name
            }
            is PhoneChannelEndpoint -> {
                id = endpoint.number
                type = endpoint.type.name
            }
            is SipChannelEndpoint -> {
                // SIP callers are identified as "uri:username"
                id = "${endpoint.uri}:${endpoint.username}"
                type = endpoint.type.name
            }
            is WebSocketChannelEndpoint -> {
                id = endpoint.uri
                type = endpoint.type.name
            }
            is WhatsappVoiceChannelEndpoint -> {
                id = endpoint.number
                type = endpoint.type.name
            }
            is AppChannelEndpointNoUser -> {
                id = null
                type = endpoint.type.name
            }
        }
    }
}
