/*
 * A serializable socket event with no payload: body is Unit, and only type has no default.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class SessionUpdateTokenSuccessEvent(
    override val body: Unit = Unit,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String
) : SocketEvent
