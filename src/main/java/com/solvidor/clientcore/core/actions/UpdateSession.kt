/*
 * Response that UpdateSessionRequest decodes, carrying the session_id field from the JSON.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSession(
    val session_id: String
) : ApiResponse
