package com.solvidor.clientcore.core.api.models

/**
 * The states of a message for one member; each field is the server's timestamp for that state,
 * or null when the member has not reached it.
 */
data class EventState(
    val seenBy: String? = null,
    val deliveredTo: String? = null,
    val submittedTo: String? = null,
    val rejectedBy: String? = null,
    val undeliverableTo: String? = null,
)
