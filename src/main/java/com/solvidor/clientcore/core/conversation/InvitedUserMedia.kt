/*
 * Serializable holder for an invited user's audio settings; the property name is the serialized
 * key, and the value may be null.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class InvitedUserMedia(
    val audio_settings: UserAudio?
)
