/*
 * Models one call: the endpoint it comes from, optional custom data, member and leg states wrapped
 * in StateTransition, local media, and connectivity and media-connection status.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.conversation.MediaTransport
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.utils.StateTransition

/**
 * Only from and id need values; the state fields start as Resolved None or New, localMedia starts
 * as a default MediaTransport, and isReconnect starts false.
 */
internal data class Call(
    var isReconnect: Boolean = false,
    val from: ChannelEndpoint,
    val customData: Map<String, Any?>? = null,
    val id: String,
    var memberState: StateTransition<CoreMemberState> = StateTransition.Resolved(
        CoreMemberState.None
    ),
    var legState: StateTransition<LegState> = StateTransition.Resolved(
        LegState.None
    ),
    var localMedia: MediaTransport = MediaTransport(),
    var callConnectivityState: CallConnectivityState = CallConnectivityState.New,
    var mediaState: MediaConnectionState = MediaConnectionState.New
)
