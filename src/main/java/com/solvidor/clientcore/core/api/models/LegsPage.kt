/*
 * One page of legs, with both Page cursors null by default.
 */
package com.solvidor.clientcore.core.api.models

data class LegsPage(
    val legs: List<Leg>,
    override val previousCursor: String? = null,
    override val nextCursor: String? = null
) : Page
