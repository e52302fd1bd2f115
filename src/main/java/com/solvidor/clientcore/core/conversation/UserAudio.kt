/*
 * Serializable user audio flags; earmuffed and muted are nullable but default to false.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class UserAudio(
    val enabled: Boolean,
    val earmuffed: Boolean? = false,
    val muted: Boolean? = false
)
