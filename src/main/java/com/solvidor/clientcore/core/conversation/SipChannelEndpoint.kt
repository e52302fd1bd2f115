/*
 * Serializable SIP endpoint: a URI plus optional username and password credentials.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class SipChannelEndpoint(
    val uri: String,
    val username: String? = null,
    val password: String? = null
) : ChannelEndpoint() {
    /**
     * Fixed here rather than taken from the constructor.
     */
    override val type: VoiceChannelType = VoiceChannelType.sip
}
