/*
 * Holds a serializable WhatsApp voice endpoint identified by a number; its type is always
 * WhatsappVoice.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class WhatsappVoiceChannelEndpoint(
    val number: String
) : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.WhatsappVoice
}
