package com.solvidor.clientcore.core.api.models

/**
 * Query parameters used to define the cursor or pagination for paginated data retrieval.
 *
 * @property order Specifies the order in which items are returned.
 * @property pageSize The maximum number of items to fetch in a single page.
 * @property cursor The cursor value used to fetch the next page of results.
 * @property eventFilter Filters the events to retrieve.
 * @property includeDeletedEvents Whether to retrieve deleted events.
 * @property startId The event id to start retrieving from.
 **/
data class GetConversationEventsParameters @JvmOverloads constructor(
    override val order: PresentingOrder? = null,
    override val pageSize: Int? = null,
    override val cursor: String? = null,
    val eventFilter: List<String>? = null,
    val includeDeletedEvents: Boolean? = null,
    val startId: Int? = null
) : GetPageParameters
