package com.solvidor.clientcore.core.api

/**
 * @property [callId] The ID associated with the cleanup.
 */
internal data class CallCleanup(
    val callId: String,
) : CallEvent
