/*
 * Reduces RTC stats state: only actions whose body is an RTCStatsUpdate are handled, passed to
 * RTCStatsState.update keyed by the update's id, and every other action yields null.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

internal class RTCStatsReducer(logger: TopicLoggerAdapter?, initialState: RTCStatsState = RTCStatsState()) : Reducer<RTCStatsState>(logger) {

    override var state: RTCStatsState = initialState

    init {
        logger?.v { "STATE INIT: $state" }
    }

    override fun copyState(): RTCStatsState {
        // Data class copy is shallow, so the copy shares the same stats map.
        return this.state.copy()
    }

    override fun reduce(action: Action<*>, state: RTCStatsState): RTCStatsState? {
        return if (action.body is RTCStatsUpdate) {
            return state.update(action.body, action.body.id)
        } else {
            null
        }
    }
}
