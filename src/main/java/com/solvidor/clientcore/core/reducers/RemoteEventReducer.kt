/*
 * Routes live SocketEvent and BufferedSocketEvent actions into RemoteEventState, which keeps
 * per-conversation event buffers; any other action body yields null.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.BufferedSocketEvent
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

/**
 * Reducer for the remote websocket events
 */
class RemoteEventReducer(
    logger: TopicLoggerAdapter?,
    override var state: RemoteEventState = RemoteEventState()
) : Reducer<RemoteEventState>(logger) {
    init {
        logger?.v {
            "STATE INIT: ${this.state}"
        }
    }

    /**
     * Returns the same instance rather than a copy, and both update overloads mutate it and return
     * it.
     */
    override fun copyState() = state

    override fun reduce(action: Action<*>, state: RemoteEventState): RemoteEventState? {
        // The smart-cast type of the body picks which update overload runs.
        return when (val event = action.body) {
            is SocketEvent -> {
                state.update(event)
            }
            is BufferedSocketEvent -> {
                state.update(event)
            }
            else -> null
        }
    }
}
