/*
 * Holds the settings a client is built from. The companion's config function takes the two
 * endpoint URLs from a region and the rest from its arguments, with defaults from DefaultConfig.
 * It also fixes the websocket path, a stats interval of 5000, and stats registration set to true.
 */
package com.solvidor.clientcore.core.api

/**
 * statsInterval is typed Number, so any numeric kind fits; config passes the Int 5000.
 */
data class ClientConfig(
    val apiUrl: String,
    val websocketUrl: String,
    val websocketPath: String,
    val enableWebsocketInvites: Boolean,
    val osFamily: String,
    val osRevision: String,
    val sdkName: String,
    val rtcStatsTelemetry: Boolean,
    val statsInterval: Number,
    val shouldRegisterStats: Boolean,
    val autoReconnectMedia: Boolean,
    val enableNoiseSuppression: Boolean,
) {
    companion object {
        /**
         * Process-wide and mutable, not part of any instance; loggers read it when they are built,
         * so changing it affects the clients built afterwards.
         */
        var loggingLevel = DefaultConfig.LOGGING_LEVEL
        /**
         * Only the hosts depend on the region: EU gives the EU API and websocket hosts, and the
         * path stays DefaultConfig.WEBSOCKET_PATH. A different path, interval or
         * stats-registration flag needs the constructor called directly.
         */
        fun config(
            region: ClientConfigRegion,
            osFamily: String,
            osRevision: String,
            sdkName: String,
            enableWebSocketInvites: Boolean = DefaultConfig.ENABLE_WS_INVITES,
            rtcStatsTelemetry: Boolean = DefaultConfig.RTC_STATS_TELEMETRY,
            autoReconnectMedia: Boolean = DefaultConfig.AUTO_RECONNECT_MEDIA,
            enableNoiseSuppression: Boolean = DefaultConfig.ENABLE_NOISE_SUPPRESSION,
        ) = ClientConfig(
            apiUrl = region.apiUrl,
            websocketUrl = region.websocketUrl,
            websocketPath = DefaultConfig.WEBSOCKET_PATH,
            enableWebsocketInvites = enableWebSocketInvites,
            osFamily = osFamily,
            osRevision = osRevision,
            sdkName = sdkName,
            rtcStatsTelemetry = rtcStatsTelemetry,
            statsInterval = 5000,
            shouldRegisterStats = true,
            autoReconnectMedia = autoReconnectMedia,
            enableNoiseSuppression = enableNoiseSuppression,
        )
    }
}
