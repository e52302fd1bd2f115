/*
 * Socket event wrapping an AudioEarmuffBody; from defaults to null, so decoding accepts input
 * without it.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioEarmuffOffEvent(
    override val body: AudioEarmuffBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
