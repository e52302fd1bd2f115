/*
 * Serializable socket event carrying an RTCAnswered body; from defaults to null, so decoding
 * accepts input without it.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class RTCAnsweredEvent (
    override val body: RTCAnswered,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
