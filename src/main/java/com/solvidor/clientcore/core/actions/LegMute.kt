/*
 * A decoded API response that keeps only an integer id field.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class LegMute(
    val id: Int
) : ApiResponse
