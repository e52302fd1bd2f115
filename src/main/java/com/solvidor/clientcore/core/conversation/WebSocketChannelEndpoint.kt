package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Represents the websocket voice channel endpoint
 * @param uri URI for establishing the websocket channel
 */
@Serializable
public data class WebSocketChannelEndpoint(val uri: String) : ChannelEndpoint() {
    /**
     * Fixed for this subtype so each endpoint variant always carries its own channel type
     * alongside its uri.
     */
    override val type: VoiceChannelType = VoiceChannelType.websocket
}
