/*
 * Default values for the ClientConfig.config parameters, its fixed websocket path, and the initial
 * process-wide logging level.
 */
package com.solvidor.clientcore.core.api

internal object DefaultConfig {
    const val WEBSOCKET_PATH = "/v2/rtc"
    const val ENABLE_WS_INVITES = false
    val REGION = ClientConfigRegion.US
    val LOGGING_LEVEL = LoggingLevel.Error
    const val RTC_STATS_TELEMETRY = true
    const val AUTO_RECONNECT_MEDIA = true
    const val ENABLE_NOISE_SUPPRESSION = false
}
