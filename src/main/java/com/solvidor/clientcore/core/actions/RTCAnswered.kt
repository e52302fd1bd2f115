/*
 * Serializable CSEvent carrying one Channel, which kotlinx.serialization must also be able to
 * serialize.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class RTCAnswered(val channel: Channel) : CSEvent
