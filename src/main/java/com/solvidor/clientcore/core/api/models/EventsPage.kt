package com.solvidor.clientcore.core.api.models

/**
 * A page of conversation events.
 * @property events List of events on the page.
 */
data class EventsPage(

    val events: List<ConversationEvent>,

    override val previousCursor: String? = null,

    override val nextCursor: String? = null
): Page
