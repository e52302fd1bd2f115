package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
sealed class ChannelEndpoint {
    /**
     * Subclasses must supply a VoiceChannelType, not the ChannelType enum above.
     */
    abstract val type: VoiceChannelType
}
