package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
sealed class ChannelEndpoint {
    /**
     * Subclasses must supply a VoiceChannelType, not the ChannelTypes enum.
     */
    abstract val type: VoiceChannelType
}
