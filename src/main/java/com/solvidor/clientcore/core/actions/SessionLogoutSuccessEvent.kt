/*
 * Serializable socket event with an empty body, optional id, cid and sender, and a required type.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Only type has no default, so decoding fails if it is absent.
 */
@Serializable
data class SessionLogoutSuccessEvent(
    override val body: Unit = Unit,
    override val id: Int? = null,
    override val cid: String? = null,
    override val from: String? = null,
    override val type: String
) : SocketEvent
