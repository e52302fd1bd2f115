/*
 * A decoded API response whose single field is an integer id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class LegEarmuffEnable(
    val id: Int
): ApiResponse
