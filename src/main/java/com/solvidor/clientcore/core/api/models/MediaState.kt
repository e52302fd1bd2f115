/*
 * Six serializable media flags for a leg; the key play_stream maps to playStream, and the other
 * keys match property names.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MediaState(
    val mute: Boolean,
    val earmuff: Boolean,
    @SerialName("play_stream") val playStream: Boolean,
    val tts: Boolean,
    val recording: Boolean,
    val transcribing: Boolean
)
