package com.solvidor.clientcore.core.middlewares.http

/**
 * Client metrics paths, on the same API host as CSEndPoints.
 */
sealed class CapiEndpoints : HttpEndpoints {
    /**
     * The version is the first path segment: "v0.3" gives "/v0.3/metrics".
     */
    data class Metrics(val version: String) : CapiEndpoints() {
        override fun url() = "/$version/metrics"
    }
}
