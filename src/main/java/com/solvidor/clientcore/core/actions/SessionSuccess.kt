/*
 * A serializable session success event carrying the API key and, optionally, pending socket
 * events.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class SessionSuccess(
    val id: SessionId,
    val user_id: UserId,
    val name: String,
    val api_key: ApiKey,
    val pending_events: List<SocketEvent>? = null
) : CSEvent
