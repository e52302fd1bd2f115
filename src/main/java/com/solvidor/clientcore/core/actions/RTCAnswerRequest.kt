/*
 * Builds a POST request that sends an RTC answer SDP to the RTCAnswer endpoint, which is addressed
 * by cid and rtc_id. encode nests the sdp inside a Body together with the session id and mid, and
 * decode parses the reply as RTCAnswerResponse.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class RTCAnswerRequest(val cid: String, val mid: String, val rtc_id: String, val sdp: String): ApiRequest {

    override val path: CSEndPoints = CSEndPoints.RTCAnswer(cid, rtc_id)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    /**
     * The property names become the JSON keys, giving {"originating_session": id, "from": mid,
     * "body": {"answer": sdp}}.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(Body(originatingSessionId, mid, RtcAnswerBody(sdp)))
    }

    /**
     * Decoding fails if data does not match RTCAnswerResponse.
     */
    override fun decode(data: String, decoder: Json): ApiResponse {
        return decoder.decodeFromString<RTCAnswerResponse>(data)
    }

    @Serializable
    class Body(
        val originating_session: String,
        val from: String,
        val body: RtcAnswerBody
    )

    @Serializable
    data class RtcAnswerBody(val answer: String)
}
