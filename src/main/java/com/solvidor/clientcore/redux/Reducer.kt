package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.logging.v

/**
 * Reduces the action into state and propagates new state to subscribers
 */
abstract class Reducer<State>(
    val logger: TopicLoggerAdapter?,
    val subscribers: MutableList<StoredSubscription> = mutableListOf()
) {
    init {
        logger?.v { "Reducer created" }
    }

    /**
     * Reduce
     */
    abstract fun reduce(action: Action<*>, state: State): State?

    /**
     * Copy state
     */
    abstract fun copyState(): State

    /**
     * State
     */
    abstract var state: State

    /**
     * Process action
     */
    @Suppress("EqualsBetweenInconsistentTypes")
    internal fun processAction(action: Action<*>): Boolean = run {
        logger?.v(action) { this::class.simpleName ?: "reducer" }
        // Compared by reference, since Action has no equals; only the shared UnitAction instance
        // is skipped, before any state copy or reduce.
        if (action == UnitAction) return false
        val copy = copyState()
        val newState = reduce(action, copy)
        // Reducers work on a copy, so the live state is untouched until the assignment below. The
        // copy handed back, changed in place, or a new state that differs from it is a change.
        val didChange = newState != null && (copy === newState || copy != newState)
        // A null result from reduce keeps the previous state.
        state = newState ?: state
        if(didChange) {
            logger?.d(action) { "NEW STATE $state - subscribers: ${subscribers.size}" }
        }
        // Reported to Store.dispatch, which notifies this reducer's subscribers when true.
        return didChange
    }
}
