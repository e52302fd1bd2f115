/*
 * Decorates a VoiceAPI so that every call is logged before it reaches the wrapped api, through a
 * logger scoped to the voice API topic. Each method logs its name and arguments, then forwards the
 * same arguments unchanged. The caller's callback is not passed on directly: it is swapped for one
 * built by callbackLogger1, for callbacks taking only an exception, or callbackLogger2, for
 * callbacks that also take a result, each given the scoped logger and a tag for the method.
 * Shorter overloads delegate to the full versions, so each call is logged once. The only state is
 * the wrapped api and the scoped logger.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.VoiceAPI
import com.solvidor.clientcore.core.api.VoiceClientListener
import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage

/**
 * Implements VoiceAPI itself, so it can stand in wherever the wrapped api is expected.
 */
class VoiceAPILogger(
    private val api: VoiceAPI,
    logger: LoggerAdapter,
) : VoiceAPI {

    /**
     * Every log line from this class, including those from the wrapped callbacks and listener,
     * goes through this topic-scoped logger rather than the adapter passed in.
     */
    private val logger = logger.withTopic(Topic.Api.Voice)

    /**
     * with(logger) lets i resolve against the scoped logger, and the method returns whatever the
     * forwarded api call returns.
     */
    override fun serverCall(context: Map<String, *>?, callback: (Exception?, String?) -> Unit) = with(logger) {
        val tag = "serverCall()"
        i { "$tag params: $context" }
        // The same tag is used both in the log line above and for the wrapped callback.
        api.serverCall(context, callbackLogger2(callback, logger, tag))
    }

    /**
     * Forwards to the overload above with a null context, so the call is logged as "serverCall()
     * params: null" and is not logged twice.
     */
    override fun serverCall(callback: (Exception?, String?) -> Unit) = serverCall(null, callback)

    override fun reconnectCall(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "reconnectCall() params: $callId" }
        api.reconnectCall(callId, callbackLogger1(callback, logger, "reconnectCall"))
    }

    override fun getLeg(legId: String, callback: (Exception?, Leg?) -> Unit) = with(logger) {
        i { "getLeg() params: $legId" }
        api.getLeg(legId, callbackLogger2(callback, logger, "getLeg"))
    }

    override fun getCallLegs(
        callId: String,
        parameters: GetCallLegsParameters?,
        callback: (Exception?, LegsPage?) -> Unit
    ) = with(logger) {
        i { "getCallLegs() params: $callId, $parameters" }
        api.getCallLegs(callId, parameters, callbackLogger2(callback, logger, "getCallLegs"))
    }

    override fun rejectCall(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "rejectCall() params: $callId" }
        api.rejectCall(callId, callbackLogger1(callback, logger, "rejectCall"))
    }

    override fun answerCall(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "answerCall() params: $callId" }
        api.answerCall(callId, callbackLogger1(callback, logger, "answerCall"))
    }

    override fun hangupCall(
        callId: String,
        reasonText: String?,
        reasonCode: String?,
        callback: (Exception?) -> Unit
    ) = with(logger) {
        i { "hangupCall() params: $callId, $reasonText, $reasonCode" }
        api.hangupCall(callId, reasonText, reasonCode, callbackLogger1(callback, logger, "hangupCall"))
    }

    /**
     * Passes null for both reasons, so the log line reads like "hangupCall() params: id1, null,
     * null".
     */
    override fun hangupCall(callId: String, callback: (Exception?) -> Unit) = hangupCall(callId, null, null, callback)

    override fun mute(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "mute() params: $callId" }
        api.mute(callId, callbackLogger1(callback, logger, "mute"))
    }

    override fun unmute(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "unmute() params: $callId" }
        api.unmute(callId, callbackLogger1(callback, logger, "unmute"))
    }

    override fun enableEarmuff(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "enableEarmuff() params: $callId" }
        api.enableEarmuff(callId, callbackLogger1(callback, logger, "enableEarmuff"))
    }

    override fun disableEarmuff(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "disableEarmuff() params: $callId" }
        api.disableEarmuff(callId, callbackLogger1(callback, logger, "disableEarmuff"))
    }

    override fun sendDTMF(callId: String, digits: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "sendDTMF() params: $callId, $digits" }
        api.sendDTMF(callId, digits, callbackLogger1(callback, logger, "sendDTMF"))
    }

    override fun say(
        callId: String,
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit,
    ) = with(logger) {
        // Logs every argument before forwarding, including the full text and the ssml flag.
        i { "say() params: $callId, $text, $level, $loop, $queue, $voiceName, $ssml" }
        api.say(callId, text, level, loop, queue, voiceName, ssml, callbackLogger1(callback, logger, "say"))
    }

    override fun enableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "enableNoiseSuppression() params: $callId" }
        api.enableNoiseSuppression(callId, callbackLogger1(callback, logger, "enableNoiseSuppression"))
    }

    override fun disableNoiseSuppression(callId: String, callback: (Exception?) -> Unit) = with(logger) {
        i { "disableNoiseSuppression() params: $callId" }
        api.disableNoiseSuppression(callId, callbackLogger1(callback, logger, "disableNoiseSuppression"))
    }

    override fun setVoiceListener(listener: VoiceClientListener?) = with(logger) {
        i { "setVoiceListener() params: $listener" }
        // A null listener is forwarded as null without wrapping. Otherwise the api receives a
        // VoiceAPIListenerLogger built around the listener and the scoped logger, not the caller's
        // listener itself.
        api.setVoiceListener(listener?.let { VoiceAPIListenerLogger(listener, logger) })
    }
}
