/*
 * Sends an SDP offer as a POST to the legs endpoint and reads the reply as a PostLeg. The encode
 * step nests the offer inside a body tagged with the caller's originating session id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class PostLegRequest(
    val sdp: String
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.Legs()

    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * The JSON follows the property names: originating_session, then body.offer, whose type is
     * always "offer".
     */
    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(
            Body(originatingSessionId, PostLegBody(PostLegOffer(type = "offer", sdp = sdp)))
        )

    /**
     * A reply that is malformed or lacks required PostLeg fields makes decodeFromString throw.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<PostLeg>(data)

    @Serializable
    data class PostLegBody(val offer: PostLegOffer)

    @Serializable
    class Body(val originating_session: String, val body: PostLegBody)

    @Serializable
    data class PostLegOffer(val type: String, val sdp: String)
}
