/*
 * Decodes an API response carrying only a string id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class MemberJoin(
    val id: String
): ApiResponse
