/*
 * Lets callers register an EventListener to receive events.
 */
package com.solvidor.clientcore.core.api

interface EventAPI {
    fun onEvent(listener: EventListener)
}
