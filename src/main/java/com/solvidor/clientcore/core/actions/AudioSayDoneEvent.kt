/*
 * Serializable SocketEvent wrapping an AudioSayDone body with id, cid and type; from defaults to
 * null, so decoding succeeds when it is absent.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioSayDoneEvent(
    override val body: AudioSayDone,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
) : SocketEvent
