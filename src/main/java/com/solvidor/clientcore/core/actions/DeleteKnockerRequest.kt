/*
 * Builds a bodiless DELETE request for one knocker. Its result is a DeletedKnocker holding the
 * caller's id, not anything parsed from the reply.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

data class DeleteKnockerRequest(
    val knockingId: String,
) : ApiRequest {

    /**
     * An id without the prefix passes through unchanged, so "knocker:abc" and "abc" both give
     * "abc".
     */
    val requestKnockingId = knockingId.removePrefix("knocker:")

    override val path: CSEndPoints = CSEndPoints.Knocker(requestKnockingId)
    override val verb = HTTPClient.HTTPMethod.DELETE

    override fun encode(encoder: Json, originatingSessionId: String) = ""

    override fun decode(data: String, decoder: Json): ApiResponse {
        return DeletedKnocker(knockingId)
    }
}
