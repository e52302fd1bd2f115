/*
 * Serializable SocketEvent carrying an AudioEarmuffBody payload alongside id, cid and type.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Since from defaults to null, kotlinx.serialization still decodes input that omits it.
 */
@Serializable
internal data class AudioEarmuffOnEvent(
    override val body: AudioEarmuffBody,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    override val type: String
): SocketEvent
