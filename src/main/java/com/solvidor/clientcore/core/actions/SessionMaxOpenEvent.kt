/*
 * Serializable socket event whose body is Unit; only type is required, and the other fields
 * default to null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class SessionMaxOpenEvent(
    override val body: Unit = Unit,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String
) : SocketEvent
