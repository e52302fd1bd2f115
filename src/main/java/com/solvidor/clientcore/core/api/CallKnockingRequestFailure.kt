package com.solvidor.clientcore.core.api

/**
 * @property [callId] The call ID associated with the failure.
 * @property [exception] The exception that occurred.
 */
internal data class CallKnockingRequestFailure(
    val callId: String,
    val exception: Exception,
) : CallEvent
