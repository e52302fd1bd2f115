package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CapiEndpoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * This class captures the time it takes for a client to automatically reconnect to the WebSocket connection.
 *
 * @property sessionId that is being used by the user
 * @property time last reconnection time
 * @property retryNumber number of times a retry was made
 * @property name name reported for the metric
 */
class MetricsWsReconnectionTimeReq(
    val sessionId: String,
    val time: Long?,
    val retryNumber: Int?,
    val name: String
): ApiRequest {
    override val path: CapiEndpoints = CapiEndpoints.Metrics("v2")
    override val verb = HTTPClient.HTTPMethod.POST

    /**
     * Sends one metric entry, nested as
     * {"body":{"sessionId":...,"metrics":[{"name","time","attempt"}]}}. The constructor's
     * sessionId is written, not originatingSessionId, which is ignored here.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            Body(MetricsWsReconnectionTimeBody(sessionId, arrayOf(
                    MetricsBody(name, time, retryNumber)
                )
            )))
    }

    /**
     * The response body is never parsed; any reply yields an empty MetricsWsReconnectionTime.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = MetricsWsReconnectionTime()

    @Serializable
    class Body(val body: MetricsWsReconnectionTimeBody)

    @Serializable
    data class MetricsWsReconnectionTimeBody(
        val sessionId: String,
        val metrics: Array<MetricsBody>
    )

    /**
     * retryNumber is serialized under the key "attempt". Null time or attempt follows the
     * encoder's explicitNulls setting.
     */
    @Serializable
    data class MetricsBody(
        val name: String,
        val time: Long?,
        val attempt: Int?
    )
}
