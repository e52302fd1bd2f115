package com.solvidor.clientcore.core.api.models

/**
 * Query parameters used to define the cursor or pagination for paginated data retrieval.
 *
 * @property order Specifies the order in which items are returned.
 * @property pageSize The maximum number of items to fetch in a single page.
 * @property cursor The cursor value used to fetch the next page of results.
 **/
data class GetConversationMembersParameters @JvmOverloads constructor(
    override val order: PresentingOrder? = null,
    override val pageSize: Int? = null,
    override val cursor: String? = null,
) : GetPageParameters
