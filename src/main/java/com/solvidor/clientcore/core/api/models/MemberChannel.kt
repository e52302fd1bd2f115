package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

/**
 * The channel details
 *
 * @property type see [ChannelType]
 * @property from information about the origin of this event
 * @property to information about the destination of this event
 */
@Serializable
data class MemberChannel internal constructor(
    val type: ChannelType,
    val from: Channel? = null,
    val to: Channel? = null,
)
