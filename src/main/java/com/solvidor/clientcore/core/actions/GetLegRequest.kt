/*
 * Fetches one leg by id: the endpoint path is built from legId, the verb is GET, and the response
 * text is decoded into a GetLeg.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal data class GetLegRequest (
    val legId: String
): ApiRequest {

    override val path: CSEndPoints = CSEndPoints.Leg(legId)

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.GET


    /**
     * Decoding uses the caller's Json instance, so its settings decide how keys not in GetLeg are
     * handled.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<GetLeg>(data)
}
