/*
 * Holds a serializable payload with the text to speak, its level and loop count, plus optional
 * speech settings.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The four non-null fields are required when decoding; the seven nullable ones default to null and
 * may be omitted.
 */
@Serializable
data class AudioSayBody(
    val say_id: String,
    val text: String,
    val level: Int,
    val loop: Int,
    val language: String? = null,
    val premium: Boolean? = null,
    val queue: Boolean? = null,
    val ssml: Boolean? = null,
    val voice_name: String? = null,
    val style: Int? = null,
    val type: String? = null,
) :CSEvent
