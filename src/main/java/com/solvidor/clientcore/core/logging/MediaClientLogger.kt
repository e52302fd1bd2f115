/*
 * Wraps a MediaClient so that every method call is first written to a logger scoped to the media
 * client topic and then forwarded unchanged to the wrapped client, which does all the real work.
 * Each override passes its arguments and completion closure straight through, so results and
 * errors reach callers exactly as the wrapped client produces them. The delegate setter is the one
 * place that changes data: it wraps the incoming delegate in MediaClientDelegateLogger so that
 * callbacks coming back from the client also pass through logging.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState

internal class MediaClientLogger(
    val client: MediaClient,
    logger: LoggerAdapter,
) : MediaClient {

    /**
     * Shadows the constructor parameter, so all logging in this class goes through this
     * topic-scoped logger, which is also handed to the delegate wrapper.
     */
    private val logger = logger.withTopic(Topic.Media.Client)

    /**
     * Reading this returns the client's stored delegate, which is the MediaClientDelegateLogger
     * wrapper rather than the object that was assigned; assigning null clears it without wrapping.
     */
    override var delegate: MediaClientDelegate?
        get() = client.delegate
        set(value) {
            logger.i { "setMediaClientDelegate() params: $value" }
            client.delegate = value?.let {
                MediaClientDelegateLogger(it, logger)
            }
        }

    override fun enableMediaOutbound(closure: (error: Exception?, sdp: String?, enableMedia: (sdp: String?) -> Unit) -> Unit) {
        logger.i { "enableMediaOutbound()" }
        client.enableMediaOutbound(closure)
    }

    override fun enableMediaInbound(
        rtcId: String,
        offerSDP: String,
        closure: (error: Exception?, sdp: String?) -> Unit
    ) {
        logger.i { "enableMediaInbound() $offerSDP" }
        client.enableMediaInbound(rtcId, offerSDP, closure)
    }

    override fun processAnswer(
        id: String,
        sdp: String,
        closure: (error: MediaClientError?) -> Unit
    ) {
        logger.i { "processAnswer() $id" }
        client.processAnswer(id, sdp, closure)
    }

    override fun disableMedia(id: String, closure: (error: MediaClientError?) -> Unit) {
        logger.i { "disableMedia() $id" }
        client.disableMedia(id, closure)
    }

    override fun mute(id: String, closure: (error: MediaClientError?) -> Unit) {
        logger.i { "mute() $id" }
        client.mute(id, closure)
    }

    override fun unmute(id: String, closure: (error: MediaClientError?) -> Unit) {
        logger.i { "unmute() $id" }
        client.unmute(id, closure)
    }

    override fun enableRtcStatsCollection(
        id: String,
        interval: Number,
        closure: (error: MediaClientError?) -> Unit
    ) {
        logger.i { "enableRtcStatsCollection() $id" }
        client.enableRtcStatsCollection(id, interval, closure)
    }

    override fun enableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit) {
        logger.i { "enableNoiseSuppression() $id" }
        client.enableNoiseSuppression(id, closure)
    }

    override fun disableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit) {
        logger.i { "disableNoiseSuppression() $id" }
        client.disableNoiseSuppression(id, closure)
    }

    /**
     * The state is fetched before logging, so the logged value is the same one returned to the
     * caller.
     */
    override fun getMediaConnectionState(id: String): MediaConnectionState {
        val state = client.getMediaConnectionState(id)
        logger.i { "getMediaConnectionState() $id: $state" }
        return state
    }
}
