/*
 * A single shared app-type endpoint with no user field, also serializable.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
object AppChannelEndpointNoUser : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.app
}
