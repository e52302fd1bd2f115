package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.reducers.call.CallDirection

/**
 * The data required to create a call.
 *
 * @property [legId] The leg ID of the call.
 * @property [from] The endpoint from which the call is coming from.
 * @property [direction] The direction of the call.
 * @property [context] Any custom context data associated with the call.
 * @property [memberJoinInfo] The member join info associated with the call.
 */
internal data class CallCreate(
    val legId: String,
    val from: ChannelEndpoint,
    val direction: CallDirection,
    val context: Map<String, Any?>?,
    val memberJoinInfo: MemberJoinInfo? = null,
) : CallEvent
