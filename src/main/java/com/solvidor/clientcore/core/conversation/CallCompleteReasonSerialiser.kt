/*
 * Converts call-end reasons between a string wire code and CallCompleteReason, reading several
 * wire codes into one enum value and writing the enum constant name back out.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object CallCompleteReasonSerialiser: KSerializer<CallCompleteReason> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RTCHangupReason.code", PrimitiveKind.STRING)

    /**
     * Every REMOTE_* code listed collapses to RemoteHangup, and any other string, including a
     * lower-case form of a listed code, yields Unknown; Failed is never produced here.
     */
    override fun deserialize(decoder: Decoder): CallCompleteReason = when (decoder.decodeString()) {
        "RING_TIMER" -> CallCompleteReason.RingTimeout
        "LENGTH_TIMER" -> CallCompleteReason.MaxLength
        "LOCAL_HANGUP" -> CallCompleteReason.LocalHangup
        "LOCAL_CANCEL" -> CallCompleteReason.LocalCancel

        "REMOTE_HANGUP", "REMOTE_BUSY", "REMOTE_NOT_FOUND", "REMOTE_FAILURE",
        "REMOTE_NO_ANSWER", "REMOTE_REJECTED", "REMOTE_CANCEL" -> CallCompleteReason.RemoteHangup
        else -> CallCompleteReason.Unknown
    }

    override fun serialize(encoder: Encoder, value: CallCompleteReason) {
        // Writes the Kotlin constant name, so RingTimeout becomes "RingTimeout", not "RING_TIMER".
        encoder.encodeString(value.name)
    }
}
