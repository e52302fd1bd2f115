/*
 * Holds a conversation channel whose from and to endpoints are read and written through
 * ChannelEndpointSerializer, converts it to the API Channel model, and extracts an endpoint's
 * identifying string and type name.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class Channel(
    val id: String? = null,
    val knocking_id: String? = null,
    val type: String,
    val leg_ids: List<String>? = null,
    @Serializable(with = ChannelEndpointSerializer::class)
    val from: ChannelEndpoint? = null,
    @Serializable(with = ChannelEndpointSerializer::class)
    val to: ChannelEndpoint? = null
) {
    /**
     * @return the API model version of this Channel
     */
    internal fun toChannel() = com.solvidor.clientcore.core.api.models.Channel(id, id)
}

fun ChannelEndpoint.from(): String {
    // The when has no else, so each ChannelEndpoint subtype needs its own branch; an endpoint
    // without a user or SIP username gives an empty string.
    return when (this) {
        is PhoneChannelEndpoint -> this.number
        is AppChannelEndpoint -> this.user
        is AppChannelEndpointNoUser -> ""
        is SipChannelEndpoint -> this.username ?: ""
        is WebSocketChannelEndpoint -> this.uri
        is WhatsappVoiceChannelEndpoint -> this.number
    }
}


/**
 * Returns the name of the endpoint's type, not its address.
 */
fun ChannelEndpoint.from_type(): String {
    return this.type.name
}
