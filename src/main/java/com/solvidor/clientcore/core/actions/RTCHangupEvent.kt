/*
 * Serializable socket event that carries an RTCHangup body; from defaults to null, so payloads
 * without it still decode.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class RTCHangupEvent(
    override val body: RTCHangup,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
