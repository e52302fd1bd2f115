/*
 * Builds a POST request to the RtcNew endpoint for cid that carries an SDP offer, and parses the
 * reply as RTCNew. encode wraps sdp in offer, then body, alongside the session id and mid.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class RTCNewRequest(val cid: String, val mid: String, val sdp: String) : ApiRequest {

    /**
     * Fixed at construction, so the endpoint always matches this cid.
     */
    override val path: CSEndPoints = CSEndPoints.RtcNew(cid)
    override val verb: HTTPClient.HTTPMethod
        get() = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String) = encoder.encodeToString(
        Body(originatingSessionId, mid, RtcNewBody(RtcNewOffer(sdp)))
    )
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<RTCNew>(data)


    @Serializable
    class Body(val originating_session: String, val from: String, val body: RtcNewBody)

    @Serializable
    data class RtcNewBody(val offer: RtcNewOffer)

    @Serializable
    data class RtcNewOffer(val sdp: String)
}
