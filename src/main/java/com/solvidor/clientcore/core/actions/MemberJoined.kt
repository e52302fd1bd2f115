/*
 * Serializable CSEvent payload pairing a member id with its user and channel.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

/**
 * Serialized keys follow property names as written, such as member_id.
 */
@Serializable
internal data class MemberJoined(val member_id: String, val user: GetUser, val channel: Channel): CSEvent
