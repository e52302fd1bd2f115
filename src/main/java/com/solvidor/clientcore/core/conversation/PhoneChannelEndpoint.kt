/*
 * Models a serializable phone-number channel endpoint whose channel type is fixed to phone.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class PhoneChannelEndpoint(val number: String) : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.phone
}
