/*
 * Holds the configuration state and changes it only for SetConfig actions, leaving the change
 * itself to ConfigState.update; any other action body yields null.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Reducer

/**
 * A reducer for config specific changes
 */
class ConfigReducer(
    logger: TopicLoggerAdapter?,
    override var state: ConfigState = ConfigState()
) : Reducer<ConfigState>(logger) {
    /**
     * Logs the starting state at verbose level, and only when a logger was supplied.
     */
    init {
        logger?.v {
            "STATE INIT: ${this.state}"
        }
    }
    override fun copyState() = state.copy()

    override fun reduce(action: Action<*>, state: ConfigState): ConfigState? {
        return when (val body = action.body) {
            is SetConfig -> {
                state.update(body)
            }
            else -> null
        }
    }
}
