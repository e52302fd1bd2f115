/*
 * Applies media actions to a MediaEventState: RTCStatsUpdate and MediaErrorEvent bodies go to
 * update under their own id, and any other body yields null.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class MediaEventReducer(
    logger: TopicLoggerAdapter?,
    state: MediaEventState = MediaEventState()
): Reducer<MediaEventState>(logger) {

    override var state: MediaEventState = state

    init {
        logger?.v { "STATE INIT: ${this.state}"}
    }

    /**
     * This is a data-class copy, so the copy shares the same mediaEvents map instance with the
     * current state.
     */
    override fun copyState(): MediaEventState = state.copy()

    override fun reduce(action: Action<*>, state: MediaEventState): MediaEventState? {
        return when(val payload = action.body) {
            is RTCStatsUpdate -> state.update(payload, payload.id)
            is MediaErrorEvent -> state.update(payload, payload.id)
            else -> null
        }
    }
}
