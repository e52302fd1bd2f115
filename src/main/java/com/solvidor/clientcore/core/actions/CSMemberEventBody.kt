/*
 * Decodes a member event body whose field names match the incoming data and turns it into the
 * MemberEvent.Body model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MemberEvent
import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class CSMemberEventBody(
    val user: GetUser,
    val member_id: String,
    val channel: Channel,
) {
    /**
     * Copies member_id into memberId and converts user and channel through their own conversion
     * methods.
     */
    internal fun toMemberEventBody() = MemberEvent.Body(
        user = user.toUser(),
        memberId = member_id,
        channel = channel.toChannel()
    )
}
