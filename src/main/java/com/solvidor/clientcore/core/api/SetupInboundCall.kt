/*
 * Call event for an incoming call, holding its RTC, conversation and member ids, the caller
 * endpoint, the SDP and an optional context.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.ChannelEndpoint

data class SetupInboundCall(
    val rtcId: String,
    val conversationId: String,
    val memberId: String,
    val from: ChannelEndpoint,
    val sdp: String,
    val context: Map<String, *>?
): CallEvent
