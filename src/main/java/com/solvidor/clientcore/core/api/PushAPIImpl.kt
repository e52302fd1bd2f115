package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.DeleteDeviceRequest
import com.solvidor.clientcore.core.actions.PushMemberInvitedEvent
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.SocketConversationEvent
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.actions.UpdateDeviceRequestAndroid
import com.solvidor.clientcore.core.actions.UpdateDeviceRequestIOS
import com.solvidor.clientcore.core.api.errors.IllegalArgumentException
import com.solvidor.clientcore.core.api.errors.NoCallFound
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store
import kotlinx.serialization.json.Json

private val decoder = Json {
    // Push payloads carry more keys than the invite and event classes read.
    ignoreUnknownKeys = true
}

/**
 * Push API on the shared store. A push invite is recorded like a socket invite, and is answered or
 * rejected the same way.
 */
internal class PushAPIImpl(
    private val store: Store,
    private val sessionAPI: SessionAPIImpl
) : PushAPI {

    /**
     * On success the callback gets deviceId back, not the backend's response.
     */
    override fun registerDevicePushToken(
        deviceId: String,
        deviceType: String,
        pushToken: String?,
        bundleId: String?,
        isSandbox: Boolean?,
        voipToken: String?,
        callback: (Exception?, String?) -> Unit
    ) {
        // An android device needs its push token; any other device type than the two is refused.
        val request = when (deviceType) {
            "android" -> pushToken?.let { UpdateDeviceRequestAndroid(deviceId, it) }
            "ios" -> UpdateDeviceRequestIOS(deviceId, pushToken, bundleId, isSandbox, voipToken)
            else -> null
        }
        if (request == null) {
            // One message covers both an unknown device type and an android device with no push
            // token.
            invokeCallbackWithError(IllegalArgumentException("Unsupported device type or missing push token: $deviceType"), callback)
            return
        }
        // The store callback receives either an Exception or the response; any non-exception
        // counts as success.
        store.dispatch(Action(request, ActionMeta(callback = {
            if (it is Exception) invokeCallbackWithError(it, callback) else callback(null, deviceId)
        })))
    }

    override fun unregisterDevicePushToken(deviceId: String, callback: (Exception?) -> Unit) {
        store.dispatch(Action(DeleteDeviceRequest(deviceId), ActionMeta(callback = {
            if (it is Exception) invokeCallbackWithError(it, callback) else callback(null)
        })))
    }

    /**
     * Null when the payload is no member invite, or names no call.
     */
    override fun parsePushCallInvite(data: String): PushInvite? = try {
        // Any decoding failure, including a payload with no body, gives null instead of throwing.
        PushInvite(decoder.decodeFromString(PushMemberInvitedEvent.serializer(), data))
    } catch (e: Exception) {
        null
    }

    /**
     * This form records the invite without reporting the session state.
     */
    override fun processPushCallInvite(invite: PushInvite) = processPushCallInvite(invite, null)

    /**
     * Records the invite, then reports whether a session is active; without one, a session is
     * created again with the token last used, if any.
     */
    override fun processPushCallInvite(invite: PushInvite, sessionCheck: ((Boolean) -> Unit)?) {
        // The invite is recorded before the session check, so it is in the store even if creating
        // the session fails.
        store.dispatch(Action(invite.event, ActionMeta(entityId = invite.callID)))
        val session = store.getState(SessionReducer::class)
        val token = session.token
        when {
            // sessionCheck is optional; when it is null, a session may still be created but
            // nothing is reported.
            session.sessionStatus.value is SessionStatus.Active -> sessionCheck?.invoke(true)
            token == null -> sessionCheck?.invoke(false)
            else -> sessionAPI.createSession(token, null) { error, _ -> sessionCheck?.invoke(error == null) }
        }
    }

    /**
     * Null when the payload is no conversation event.
     */
    override fun parsePushConversationEvent(data: String): ConversationEvent? = try {
        (decoder.decodeFromString(SocketEvent.serializer(), data) as? SocketConversationEvent)
            ?.toConversationEvent()
    } catch (e: Exception) {
        null
    }

    /**
     * Answers or rejects the recorded invite of the wrapper's leg, as an in-app invite is.
     */
    fun actionPushCallInvite(wrapper: PushInviteCallbackWrapper) {
        // The invite is looked up by the wrapper's leg id; if it is missing, the callback gets
        // NoCallFound.
        val invite = store.getState(InviteReducer::class).invites[wrapper.legId]
            ?.let { VoiceCallAppInvite(store, it) }
        when (wrapper) {
            is PushInviteCallbackWrapper.Answer ->
                if (invite == null) invokeCallbackWithError(NoCallFound(), wrapper.callback)
                else invite.answerCall(wrapper.callback)
            is PushInviteCallbackWrapper.Reject ->
                if (invite == null) invokeCallbackWithError(NoCallFound(), wrapper.callback)
                else invite.rejectCall(wrapper.callback)
        }
    }
}
