/*
 * Holds the data of a member-invited event as a CSEvent that kotlinx.serialization can encode and
 * decode.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import com.solvidor.clientcore.core.conversation.ConversationInfo
import com.solvidor.clientcore.core.conversation.InvitedUserMedia
import kotlinx.serialization.Serializable

/**
 * Serialized keys match the snake_case property names, and invited_by and sdp default to null, so
 * decoded input may omit them.
 */
@Serializable
internal data class MemberInvited(
    val conversation: ConversationInfo,
    val member_id: String,
    val user: GetUser,
    val media: InvitedUserMedia,
    val channel: Channel,
    val invited_by: String? = null,
    val sdp: String? = null
) : CSEvent
