/*
 * Models a serializable channel endpoint for one user, with its type always fixed to app.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class AppChannelEndpoint(
    val user: String
) : ChannelEndpoint() {
    override val type: VoiceChannelType = VoiceChannelType.app
}
