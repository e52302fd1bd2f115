package com.solvidor.clientcore.core.middlewares.http

/**
 * RTC stats report paths, on the same API host as CSEndPoints.
 */
sealed class RtcStatsEndpoints : HttpEndpoints {
    /**
     * The version is fixed here, unlike CapiEndpoints.Metrics, which takes it as a parameter.
     */
    object RTCStats : RtcStatsEndpoints() {
        override fun url() = "/v0.3/rtcstats"
    }
}
