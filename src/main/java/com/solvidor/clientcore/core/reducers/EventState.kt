/*
 * Keeps event buffers keyed by cid and changes them in place, returning the same instance, while
 * lastModified records the key touched last.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.middlewares.BufferedSocketEvent

data class EventState(
    val buffers: MutableMap<String, EventBuffer> = mutableMapOf(),
    var lastModified: String? = null
) {

    fun update(action: SocketEvent): EventState {
        val cid = action.cid ?: EventBufferName.DEFAULT

        val buffer = buffers.getOrPut(cid) { EventBuffer() }
        buffer.localHead = action
        lastModified = cid

        // A null id counts as -1, so it never raises localCounter; with a counter of 5, an id of 7
        // raises it to 7.
        if ((action.id ?: -1) > buffer.localCounter) {
            buffer.localCounter = action.id ?: buffer.localCounter
        }

        // Keeps remoteCounter at least as large as localCounter.
        if (buffer.localCounter > buffer.remoteCounter) {
            buffer.remoteCounter = buffer.localCounter
        }

        return this
    }

    fun update(action: BufferedSocketEvent): EventState {
        val cid = action.cid
        val buffer = buffers.getOrPut(cid) { EventBuffer() }
        // Stale or duplicate ids are ignored, leaving the remote head and lastModified unchanged.
        if (action.id > buffer.remoteCounter) {
            buffer.remoteCounter = action.id

            buffer.remoteHead = action.event
            lastModified = action.cid
        }
        return this
    }
}
