/*
 * Event payload carrying one rtc_id, serialized under that exact key.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioEarmuffBody(val rtc_id: String) : CSEvent
