package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * `hangupReason` contains details of the reason that the associated member left or was dropped from the conversation,
 * as defined by the internal RTC systems.
 *
 * @property text Reason for the call completion.
 * @property code Code that indicates why the call ended. See [CallCompleteReason] for more information.
 * @property sip_code Error code that occurred on the Session Initiation Protocol (SIP) leg of the call.
 */
@Serializable
data class RTCHangupReason internal constructor(
    val text: String,
    @Serializable(CallCompleteReasonSerialiser::class)
    val code: CallCompleteReason,
    val sip_code: Int
)
