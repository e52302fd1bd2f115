/*
 * A serializable SocketEvent holding an AudioMuteBody, id, cid and type; from is null when the
 * input omits it.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioMuteOffEvent(
    override val body: AudioMuteBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
