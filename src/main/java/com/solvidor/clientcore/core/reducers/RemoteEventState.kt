/*
 * Keeps an event buffer per conversation id, with local counters following live socket events and
 * remote counters following the highest id seen.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.middlewares.BufferedSocketEvent
import com.solvidor.clientcore.core.reducers.utils.EventBuffer

data class RemoteEventState(
    val buffers: MutableMap<String, EventBuffer<SocketEvent>> = mutableMapOf(),
    var lastModified: String? = null
) {
    fun update(action: SocketEvent): RemoteEventState {
        val cid = action.cid ?: EventBufferName.DEFAULT
        val buffer = buffers
            .getOrPut(cid) {
                EventBuffer()
            }
        buffer.localHead = action
        lastModified = cid
        // E.g. localCounter 5 becomes 7 for id 7 but stays 5 for id 3 or null.
        if ((action.id ?: -1) > buffer.localCounter) {
            buffer.localCounter = action.id ?: buffer.localCounter
        }
        if (buffer.localCounter > buffer.remoteCounter) {
            buffer.remoteCounter = buffer.localCounter
        }
        return this
    }

    fun update(action: BufferedSocketEvent): RemoteEventState {
        val buffer = buffers
            .getOrPut(action.cid) {
                EventBuffer()
            }
        // Only a strictly higher id advances remote head and lastModified; older or duplicate ids
        // change nothing beyond creating the buffer.
        if (action.id > buffer.remoteCounter) {
            buffer.remoteCounter = action.id
            buffer.remoteHead = action.event
            lastModified = action.cid
        }
        return this
    }
}
