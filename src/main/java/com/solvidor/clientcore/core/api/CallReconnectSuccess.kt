/*
 * Call event that carries only the id of its call.
 */
package com.solvidor.clientcore.core.api

data class CallReconnectSuccess (
    val callId: String
): CallEvent
