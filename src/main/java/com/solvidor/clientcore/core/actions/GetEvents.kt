package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Represents a response from fetching events
 * @param cid The identifier for the conversation.
 * @param start The cursor pointing to the start of this set of events.
 * @param end The cursor pointing to the end of this set of events.
 * @param events A list of the events in this set.
 */
@Serializable
class GetEvents(
    val cid: String,
    val events: List<SocketEvent>,
    val start: Int,
    val end: Int
) : ApiResponse
