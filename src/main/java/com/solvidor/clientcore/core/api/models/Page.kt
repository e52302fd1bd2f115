package com.solvidor.clientcore.core.api.models

/**
 * Page interface that reflects the cursor-based pagination response.
 */
interface Page {
    /**
     * The cursor of the previous page. Null if there is no previous page.
     */
    val previousCursor: String?
    /**
     * The cursor of the next page. Null if there is no next page.
     */
    val nextCursor: String?
}
