package com.solvidor.clientcore.core.api.models

/**
 * @property eventId The id of the event this state or deletion refers to.
 */
data class EventStateBody(val eventId: Int)
