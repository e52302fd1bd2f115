/*
 * Holds a mutable local and a remote counter, plus the latest local and remote event of any type.
 */
package com.solvidor.clientcore.core.reducers.utils

/**
 * Event buffer
 */
data class EventBuffer<EventType>(
    var localCounter: Int = 0,
    var remoteCounter: Int = 0,
    var localHead: EventType? = null,
    var remoteHead: EventType? = null
) {
    companion object {
        const val DEFAULT_NAME = "default"
    }
}
