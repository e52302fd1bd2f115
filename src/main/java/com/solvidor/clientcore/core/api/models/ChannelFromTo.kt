package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * One end of a call leg: its channel type and the address field that type uses.
 */
@Serializable
data class ChannelFromTo(
    val type: String,
    val user: String? = null,
    val number: String? = null,
    val uri: String? = null,
    val username: String? = null
)
