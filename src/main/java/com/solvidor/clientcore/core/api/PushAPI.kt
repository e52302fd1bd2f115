package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

/**
 * Interface defining the Push Notification API methods.
 */
public interface PushAPI {
    /**
     * Registers the device push token with the Solvidor backend.
     * @param deviceId A unique identifier for the device.
     * @param deviceType The type of device (e.g., "ios", "android").
     * @param pushToken The push notification token.
     * @param bundleId The application bundle ID.
     * @param isSandbox Whether this is a sandbox/development token.
     * @param voipToken The VoIP push notification token.
     * @param callback Callback to notify success or failure of the registration.
     */
    public fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String?,
        isSandbox: Boolean?,
        voipToken: String?,
        callback: (VGError?, String?) -> Unit
    )

    /**
     * Deletes the device push token from the Solvidor backend.
     * @param deviceId The identifier of the device whose push token is deleted.
     * @param callback Callback to notify success or failure of the deletion.
     */
    public fun unregisterDevicePushToken(deviceId: String, callback: (VGError?) -> Unit)

    /**
     * Parses a PushInvite from a push notification payload.
     *
     * @param data The raw push notification payload as a JSON string.
     * @return A [PushInvite] instance if parsing is successful
     */
    public fun parsePushCallInvite(data: String): PushInvite?

    /**
     * Processes a PushInvite, registering the invitation to this client session.
     * @param invite The [PushInvite] instance.
     */
    public fun processPushCallInvite(invite: PushInvite)

    /**
     * Processes a PushInvite, registering the invitation to this client session.
     * @param invite The [PushInvite] instance.
     * @param sessionCheck Callback to asynchronously notify whether the session creation was successful.
     */
    public fun processPushCallInvite(invite: PushInvite, sessionCheck: ((Boolean) -> Unit)?)

    /**
     * Parses a Solvidor Conversation push notification from a raw string.
     *
     * @param data The raw JSON string of the push notification.
     * @return A [ConversationEvent] if parsing is successful, otherwise `null`.
     */
    public fun parsePushConversationEvent(data: String): ConversationEvent?
}
