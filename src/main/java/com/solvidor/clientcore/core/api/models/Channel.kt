package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * An address on a channel; which field is set depends on the channel type, so both default to null.
 */
@Serializable
data class Channel(
    val id: String? = null,
    val number: String? = null
)
