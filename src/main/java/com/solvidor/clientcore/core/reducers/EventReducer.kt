package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.middlewares.BufferedSocketEvent
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

/**
 * This class is responsible for updating the state of the events when new actions are received. This is based on our current
 * Redux setup and requires an initial state (i.e. [EventState] object). Updating with a [SocketEvent]
 * modifies the given state in place, creating/updating buffers as needed.
 *
 */
class EventReducer(logger: TopicLoggerAdapter?, override var state: EventState = EventState()) : Reducer<EventState>(logger) {
    init{
        // Lazy lambda, so the state string is only built if verbose logging runs.
        logger?.v(message = {"STATE INIT: ${this@EventReducer.state}"})
    }
    /**
     * Returns the same instance, not a copy, so updates mutate state shared with callers.
     */
    override fun copyState(): EventState = state

    /**
     * Returns null for any body other than SocketEvent or BufferedSocketEvent; otherwise the
     * mutated state itself.
     */
    override fun reduce(action: Action<*>, state: EventState): EventState? {
        return when (action.body) {
            is SocketEvent -> state.update(action.body)
            is BufferedSocketEvent -> state.update(action.body)

             else -> { null} //can't work with this action, return null
        }
    }
}
