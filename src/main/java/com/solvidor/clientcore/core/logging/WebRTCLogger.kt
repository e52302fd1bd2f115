/*
 * A named logger limited to the WebRTC topic, logging from Verbose upward unless a higher minimum
 * is given.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

internal class WebRTCLogger(
    minLogLevel: LoggingLevel = LoggingLevel.Verbose,
): BaseSolvidorLogger(
    name = "SolvidorWebRTCLogger",
    minLogLevel = minLogLevel,
) {
    override val topics = Topic.WEBRTC
}
