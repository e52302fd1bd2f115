/*
 * Defines a serializable event body for a member leaving a channel.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

/**
 * The reason field defaults to null, so payloads that lack it still decode.
 */
@Serializable
internal data class MemberLeftBody(val member_id: String, val user: GetUser, val channel: Channel, val reason: MemberLeftReason? = null) : CSEvent
