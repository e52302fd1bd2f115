/*
 * Serializable pair of incoming and outgoing byte counts, keeping the snake_case property names.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class RTCBandwidth(
    val bytes_in: Int,
    val bytes_out: Int,
)
