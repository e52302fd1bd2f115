package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * A socket event carrying an RTC answer.
 *
 * @property body The RTC answer payload.
 */
@Serializable
data class RTCAnswerEvent(
    override val body: RTCAnswer,
    override val id: Int? = null,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
