/*
 * Holds optional created, updated and deleted strings; any field missing from decoded data stays
 * null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class CSEventTimestamp(
    val created: String? = null,
    val updated: String? = null,
    val deleted: String? = null,
)
