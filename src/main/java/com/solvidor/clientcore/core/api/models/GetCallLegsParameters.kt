package com.solvidor.clientcore.core.api.models

/**
 * Query parameters used to define the cursor or pagination when listing the legs of a call.
 *
 * @property order Specifies the order in which legs are returned.
 * @property pageSize The maximum number of legs to fetch in a single page.
 * @property cursor The cursor value used to fetch the next page of results.
 **/
data class GetCallLegsParameters @JvmOverloads constructor(
    val order: PresentingOrder? = null,
    val pageSize: Int? = null,
    val cursor: String? = null,
)
