/*
 * Decorates a PushAPI so that each call is logged with its parameters on a push-topic logger
 * before it is forwarded to the wrapped API. Callbacks are not passed on directly: they go through
 * callbackLogger1 or callbackLogger2 together with the logger and the method name, and the
 * underlying API receives that result. The parse methods return the underlying result unchanged.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.PushInvite
import com.solvidor.clientcore.core.api.models.ConversationEvent

internal class PushAPILogger(
    private val api: PushAPI,
    logger: LoggerAdapter,
) : PushAPI {

    private val logger = logger.withTopic(Topic.Api.Push)

    override fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String?,
        isSandbox: Boolean?,
        voipToken: String?,
        callback: (error: Exception?, deviceId: String?) -> Unit
    ) {
        logger.i { "registerDevicePushToken() params: $deviceId, $deviceType, $pushToken, $bundleId, $isSandbox, $voipToken" }
        api.registerDevicePushToken(
            deviceId, deviceType, pushToken, bundleId, isSandbox, voipToken,
            callbackLogger2(callback, logger, "registerDevicePushToken")
        )
    }

    override fun unregisterDevicePushToken(deviceId: String, callback: (error: Exception?) -> Unit) {
        logger.i { "unregisterDevicePushToken() params: $deviceId" }
        api.unregisterDevicePushToken(deviceId, callbackLogger1(callback, logger, "unregisterDevicePushToken"))
    }

    override fun parsePushCallInvite(data: String): PushInvite? {
        logger.i { "parsePushCallInvite() params: $data" }
        return api.parsePushCallInvite(data)
    }

    /**
     * Routes through the two-argument overload with no session check, so the call is logged once
     * and still reaches the API's single-argument form.
     */
    override fun processPushCallInvite(invite: PushInvite) {
        processPushCallInvite(invite, null)
    }

    override fun processPushCallInvite(
        invite: PushInvite,
        sessionCheck: ((sessionExists: Boolean) -> Unit)?,
    ) {
        val tag = "processPushCallInvite()"
        logger.i { "$tag params: $invite" }
        // When a session check is supplied, it is wrapped and the two-argument API call is used;
        // otherwise the single-argument API overload is called instead of passing null.
        sessionCheck?.let {
            api.processPushCallInvite(invite, callbackLogger1(it, logger, tag))
        } ?: api.processPushCallInvite(invite)
    }

    override fun parsePushConversationEvent(data: String): ConversationEvent? {
        logger.i { "parsePushConversationEvent() params: $data" }
        return api.parsePushConversationEvent(data)
    }
}
