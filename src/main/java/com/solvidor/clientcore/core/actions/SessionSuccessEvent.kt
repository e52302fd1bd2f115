/*
 * Declares a serializable socket event whose body holds a SessionSuccess payload.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Only body and type are required; id, cid and from default to null when absent.
 */
@Serializable
data class SessionSuccessEvent (
    override val body: SessionSuccess,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String
) : SocketEvent
