/*
 * Serializable CSEvent payload holding one required rtc_id string.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioMuteBody(
    val rtc_id: String
): CSEvent
