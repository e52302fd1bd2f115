/*
 * Builds a POST to the RTC stats endpoint whose JSON body is a snapshot of audio send/receive
 * counters, jitter, round-trip time and network MOS, tagged with leg, conversation and application
 * ids.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.http.RtcStatsEndpoints
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class RTCStatsReportRequest(
    val statsReport: RTCUpdateStatsReport
) : ApiRequest {
    override val path: RtcStatsEndpoints = RtcStatsEndpoints.RTCStats
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * originatingSessionId is not used; the body carries only the report's own fields.
     */
    override fun encode(encoder: Json, originatingSessionId: String) = encoder.encodeToString(statsReport)
    /**
     * The reply body is never read; every call returns a new empty response.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = RTCStatsReportResponse()

    /**
     * JSON keys come from the property names, so renaming a property changes what the server
     * receives.
     */
    @Serializable
    data class RTCUpdateStatsReport(
        val audioRecvPackets: Long,
        val audioRecvPacketsLost: Int,
        val audioRecvBytes: Long,
        val audioRecvJitter: Double,
        val audioSentPackets: Long,
        val audioSentBytes: Long,
        val audioSentPacketsLost: Int,
        val audioRtt: Double,
        val audioSentJitter: Double,
        val networkMos: Double,
        val legId: String,
        val apiKey: String,
        val applicationId: String,
        val conversationId: String,
        val conversationName: String
    )
}
