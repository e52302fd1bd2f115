/*
 * Wraps a MediaClientDelegate so that each media event is logged first and then passed on, with
 * the same arguments, to the wrapped delegate. RTC stats are logged at verbose level, and
 * connection changes and media errors at debug level. For an error only its code is logged, and a
 * connection state is logged by its name.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.RTCStats

internal class MediaClientDelegateLogger(
    private val delegate: MediaClientDelegate,
    private val logger: TopicLoggerAdapter
) : MediaClientDelegate {
    override fun onRtcStats(id: String, rtcStats: RTCStats) {
        logger.v { "onRtcStats() params: $id $rtcStats"  }
        delegate.onRtcStats(id, rtcStats)
    }

    override fun onConnectionChange(id: String, state: MediaConnectionState) {
        logger.d { "onConnectionChange() params: $id ${state.name}"  }
        delegate.onConnectionChange(id, state)
    }

    override fun onMediaError(id: String, error: MediaClientError) {
        logger.d { "onMediaError() params: $id ${error.code}" }
        delegate.onMediaError(id, error)
    }
}
