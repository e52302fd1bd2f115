/*
 * Call event holding a call id, a from value and a conversation id.
 */
package com.solvidor.clientcore.core.api

data class CallReconnect (
    val callId: String,
    val from: String,
    val conversationId: String
): CallEvent
