package com.solvidor.clientcore.core.reducers.call

/**
 * A call's own leg id; the call id, the rtc id and the media provider's id are all this one value.
 */
typealias RtcId = String
/**
 * The same value as RtcId, so a provider's call id is the call's own leg id.
 */
typealias ProviderCallId = RtcId
typealias ConversationMemberId = String
typealias ConversationId = String
typealias Sdp = String
