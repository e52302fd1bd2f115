/*
 * Serializable event body holding a single say_id string, typed as a CSEvent.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioSayDone(
    val say_id: String
) : CSEvent
