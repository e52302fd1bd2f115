/*
 * Immutable record of a conversation member invitation event, typed as a CSEvent and encodable and
 * decodable with kotlinx.serialization.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import com.solvidor.clientcore.core.conversation.ConversationInfo
import com.solvidor.clientcore.core.conversation.InvitedUser
import com.solvidor.clientcore.core.conversation.InvitedUserMedia
import kotlinx.serialization.Serializable

@Serializable
internal data class PushMemberInvited(
    val conversation: ConversationInfo,
    val member_id: String,
    val user: InvitedUser,
    val media: InvitedUserMedia,
    val channel: Channel,
    val sdp: String
) : CSEvent
