/*
 * Holds the client configuration that the HTTP and socket middlewares read: hosts, socket path, OS
 * and SDK fields, and feature flags. update overwrites every field from a SetConfig in place and
 * returns the same instance.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.api.DefaultConfig

/**
 * Mutable config state holding the values of the last SetConfig; until one is dispatched, the
 * defaults of DefaultConfig apply.
 */
data class ConfigState(
    var wsHost: String = DefaultConfig.REGION.websocketUrl,
    var wsPath: String = DefaultConfig.WEBSOCKET_PATH,
    var httpHost: String = DefaultConfig.REGION.apiUrl,
    var enableWsInvites: Boolean = DefaultConfig.ENABLE_WS_INVITES,
    var osFamily: String = "",
    var osRevision: String = "",
    var sdkName: String = "",
    var rtcStatsTelemetry: Boolean = DefaultConfig.RTC_STATS_TELEMETRY,
    var autoReconnectMedia: Boolean = DefaultConfig.AUTO_RECONNECT_MEDIA,
    var enableNoiseSuppression: Boolean = DefaultConfig.ENABLE_NOISE_SUPPRESSION
) {
    /**
     * Mutates this instance rather than building a new one, so any holder of this state sees the
     * new values. Every field is replaced, none is merged, so a SetConfig sets all of them at
     * once.
     */
    fun update(action: SetConfig): ConfigState {
        wsHost = action.wsHost
        wsPath = action.wsPath
        httpHost = action.httpHost
        enableWsInvites = action.enableWsInvites
        // Until a SetConfig arrives, these stay empty, and the socket query then starts
        // "os_family=&os_revision=&sdk=".
        osFamily = action.osFamily
        osRevision = action.osRevision
        sdkName = action.sdkName
        rtcStatsTelemetry = action.rtcStatsTelemetry
        autoReconnectMedia = action.autoReconnectMedia
        enableNoiseSuppression = action.enableNoiseSuppression
        return this
    }
}
