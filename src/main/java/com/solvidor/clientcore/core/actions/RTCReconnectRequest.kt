/*
 * Builds a POST request that asks the server to reconnect an RTC session by sending a new SDP
 * offer, then parses the reply. The endpoint comes from cid and reconnectRtcId. encode wraps the
 * offer in nested serializable classes along with the originating session and mid, and decode
 * reads the response as RTCReconnect.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** @suppress */
data class RTCReconnectRequest (
    val cid: String,
    val mid: String,
    val sdp: String,
    val reconnectRtcId: String
): ApiRequest {
    /**
     * Computed once when the request is constructed.
     */
    override val path: CSEndPoints = CSEndPoints.RtcReconnect(cid, reconnectRtcId)

    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * Produces JSON shaped as originating_session, from, body.offer.sdp. The JSON keys are the
     * property names of the nested classes, so renaming them changes the wire format.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            Body(
                originating_session = originatingSessionId,
                from = mid,
                body = RtcReconnectBody(offer = RtcReconnectOffer(sdp))
            )
        )
    }

    override fun decode(data: String, decoder: Json): ApiResponse {
        // Throws a serialization exception if the data doesn't match RTCReconnect.
        return decoder.decodeFromString<RTCReconnect>(data)
    }

    @Serializable
    internal class Body(
        val originating_session: String,
        val from: String,
        val body: RtcReconnectBody
    )

    @Serializable
    internal data class RtcReconnectBody(
        val offer: RtcReconnectOffer
    )

    @Serializable
    internal data class RtcReconnectOffer(
        val sdp: String
    )
}
