package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.api.errors.NoCallFound
import com.solvidor.clientcore.core.api.errors.toSolvidorError
import com.solvidor.clientcore.core.conversation.AppChannelEndpoint
import com.solvidor.clientcore.core.conversation.PhoneChannelEndpoint
import com.solvidor.clientcore.core.conversation.SipChannelEndpoint
import com.solvidor.clientcore.core.conversation.VoiceChannelType
import com.solvidor.clientcore.core.conversation.WebSocketChannelEndpoint

/**
 * Represents a push notification invite for a call.
 * @param event The [PushMemberInvitedEvent] containing the call invite information.
 */
public class PushInvite internal constructor(internal val event: PushMemberInvitedEvent) {
    /**
     * Represents the unique identifier for the call associated with this push invite.
     */
    public val callID: String = event.body.channel.id ?: throw NoCallFound().toSolvidorError()

    /**
     * The type of the channel associated with this push invite.
     */
    public val type: VoiceChannelType = event.body.channel.from?.type ?: VoiceChannelType.phone

    /**
     * Represents the originator of the call.
     */
    public val from: String get() = when (val channel = event.body.channel.from) {
        is AppChannelEndpoint -> channel.user
        is PhoneChannelEndpoint -> channel.number
        is SipChannelEndpoint -> channel.uri + ':' + channel.username
        is WebSocketChannelEndpoint -> channel.uri
        else -> "unknown"
    }
}
