package com.solvidor.clientcore.core.api.models

/**
 * Query parameters used to define the cursor or pagination for paginated data retrieval.
 */
interface GetPageParameters {
    /**
     * Specifies the order in which items are returned.
     */
    val order: PresentingOrder?

    /**
     * The maximum number of items to fetch in a single page.
     */
    val pageSize: Int?

    /**
     * The cursor value used to fetch the next page of results.
     */
    val cursor: String?
}
