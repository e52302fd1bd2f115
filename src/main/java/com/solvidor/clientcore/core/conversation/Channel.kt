package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Only type is required; every other field defaults to null when absent.
 */
@Serializable
internal data class Channel(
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
