package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.GetCallLegsParameters
import com.solvidor.clientcore.core.api.models.Leg
import com.solvidor.clientcore.core.api.models.LegsPage

/**
 * Every operation is asynchronous and reports through a callback whose first argument is null on
 * success.
 */
interface VoiceAPI {
    /**
     * Sets the call listener for handling voice-related events.
     *
     * Use this method to assign a [VoiceClientListener] that will receive callbacks for events such as
     * call initiation, incoming calls, and call status updates.
     *
     * @param listener The listener instance to receive voice call events, or `null` to remove the current listener.
     */
    fun setVoiceListener(listener: VoiceClientListener?)

    /**
     * Initiates an outbound call with additional context information.
     *
     * @param context A map of additional context information for the call, or `null`.
     * @param callback A callback to handle the result of the call initiation.
     *                 On success, returns `null` for the exception and the unique identifier of the initiated call.
     *                 On failure, returns an `Exception` describing the error and `null` for the call identifier.
     */
    fun serverCall(context: Map<String, Any?>?, callback: (Exception?, String?) -> Unit)

    /**
     * Initiates an outbound call using the default context information.
     *
     * @param callback A callback to handle the result of the call initiation.
     *                 On success, returns `null` for the exception and the unique identifier of the initiated call.
     *                 On failure, returns an `Exception` describing the error and `null` for the call identifier.
     */
    fun serverCall(callback: (Exception?, String?) -> Unit)

    /**
     * Reconnects an active call identified by its ID.
     *
     * @param callId The unique identifier of the call to reconnect.
     * @param callback A callback to handle the result of the reconnection attempt.
     *                 Returns `null` if the reconnection was successful, or an `Exception` describing the failure otherwise.
     */
    fun reconnectCall(callId: String, callback: (Exception?) -> Unit)

    /**
     * Retrieves information about a specific leg of a call by its unique leg ID.
     *
     * @param legId The unique identifier of the leg to retrieve.
     * @param callback A callback to handle the result of the retrieval.
     *                 On success, returns `null` for the exception and a `Leg` object containing the leg's details.
     *                 On failure, returns an `Exception` describing the error and `null` for the leg object.
     */
    fun getLeg(legId: String, callback: (Exception?, Leg?) -> Unit)

    /**
     * Retrieves information about the legs of a call based on specified parameters.
     *
     * @param callId The unique identifier of the call whose legs are retrieved.
     * @param parameters Optional [GetCallLegsParameters] specifying filters or pagination options for the leg search.
     * @param callback A callback to handle the result of the retrieval.
     *                 On success, returns `null` for the exception and a [LegsPage] object containing the matching legs.
     *                 On failure, returns an `Exception` describing the error and `null` for the [LegsPage].
     */
    fun getCallLegs(callId: String, parameters: GetCallLegsParameters? = null, callback: (Exception?, LegsPage?) -> Unit)

    /**
     * Rejects an incoming call identified by its ID.
     *
     * @param callId The unique identifier of the call to be rejected.
     * @param callback A callback to handle the result of the rejection.
     *                 Returns `null` if the call was successfully rejected, or an `Exception` describing the failure.
     */
    fun rejectCall(callId: String, callback: (Exception?) -> Unit)

    /**
     * Answers an incoming call identified by its ID.
     *
     * @param callId The unique identifier of the call to be answered.
     * @param callback A callback to handle the result of the answer attempt.
     *                 Returns `null` if the call was successfully answered, or an `Exception` describing the failure.
     */
    fun answerCall(callId: String, callback: (Exception?) -> Unit)

    /**
     * Ends an ongoing call identified by its ID, with optional reason for disconnection.
     *
     * @param callId The unique identifier of the call to be hung up.
     * @param reasonText Optional text describing the reason for disconnection.
     * @param reasonCode Optional code representing the disconnection reason.
     * @param callback A callback to handle the result of the hangup operation.
     *                 Returns `null` if the call was successfully hung up, or an `Exception` describing the failure.
     */
    fun hangupCall(callId: String, reasonText: String?, reasonCode: String?, callback: (Exception?) -> Unit)


    /**
     * Ends an ongoing call identified by its ID.
     *
     * @param callId The unique identifier of the call to be hung up.
     * @param callback A callback to handle the result of the hangup operation.
     *                 Returns `null` if the call was successfully hung up, or an `Exception` describing the failure.
     */
    fun hangupCall(callId: String, callback: (Exception?) -> Unit)

    /**
     * Mutes the audio for an active call identified by its ID.
     *
     * @param callId The unique identifier of the call to be muted.
     * @param callback A callback to handle success or failure of the mute operation.
     *                 Returns `null` if the call was successfully muted, or an `Exception` describing the failure.
     */
    fun mute(callId: String, callback: (Exception?) -> Unit)

    /**
     * Unmutes the audio for a muted call identified by its ID.
     *
     * @param callId The unique identifier of the call to be unmuted.
     * @param callback A callback to handle success or failure of the unmute operation.
     *                 Returns `null` if the call was successfully unmuted, or an `Exception` describing the failure.
     */
    fun unmute(callId: String, callback: (Exception?) -> Unit)

    /**
     * Enables the earmuff feature for a call identified by its ID.
     *
     * @param callId The unique identifier of the call for which earmuff should be enabled.
     * @param callback A callback to handle success or failure of enabling earmuff.
     *                 Returns `null` if the earmuff was successfully enabled, or an `Exception` describing the failure.
     */
    fun enableEarmuff(callId: String, callback: (Exception?) -> Unit)

    /**
     * Disables the earmuff feature for a call identified by its ID.
     *
     * @param callId The unique identifier of the call for which earmuff should be disabled.
     * @param callback A callback to handle success or failure of disabling earmuff.
     *                 Returns `null` if the earmuff was successfully disabled, or an `Exception` describing the failure.
     */
    fun disableEarmuff(callId: String, callback: (Exception?) -> Unit)

    /**
     * Sends DTMF (Dual-Tone Multi-Frequency) digits during an active call.
     *
     * @param callId The unique identifier of the call where the digits will be sent.
     * @param digits The DTMF digits to send (e.g., "12#").
     * @param callback A callback to handle success or failure of sending the digits.
     *                 Returns `null` if the digits were successfully sent, or an `Exception` describing the failure.
     */
    fun sendDTMF(callId: String, digits: String, callback: (Exception?) -> Unit)

    /**
     * Plays text-to-speech (TTS) on an active call identified by its ID.
     *
     * @param callId The unique identifier of the call where the TTS will be played.
     * @param text The text to be converted to speech and played.
     * @param level The volume level for the text-to-speech playback.
     * @param loop The number of times the text should be repeated.
     * @param queue If true, the text will be added to the queue. If false, it will be played immediately.
     * @param voiceName The name of the voice to be used for TTS playback.
     * @param ssml Indicates whether the provided text is in SSML (Speech Synthesis Markup Language) format.
     * @param callback A callback to handle success or failure of the TTS playback.
     *                 Returns `null` if the TTS was played successfully, or an `Exception` describing the failure.
     */
    fun say(callId: String, text: String, level: Int, loop: Int, queue: Boolean, voiceName: String, ssml: Boolean, callback: (Exception?) -> Unit)

    /**
     * Enables noise suppression for a call identified by its ID.
     *
     * @param callId The unique identifier of the call.
     * @param callback Returns `null` on success, or an `Exception` describing the failure.
     */
    fun enableNoiseSuppression(callId: String, callback: (Exception?) -> Unit)

    /**
     * Disables noise suppression for a call identified by its ID.
     *
     * @param callId The unique identifier of the call.
     * @param callback Returns `null` on success, or an `Exception` describing the failure.
     */
    fun disableNoiseSuppression(callId: String, callback: (Exception?) -> Unit)
}
