/*
 * Serializable socket event carrying a LegStatusUpdate body.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Defaults on from and _embedded let decoding accept input without those keys.
 */
@Serializable
internal class LegStatusUpdateEvent(
    override val body: LegStatusUpdate,
    override val id: Int?,
    override val cid: String?,
    override val from: String? = null,
    val _embedded: Embedded? = null,
    override val type: String
) : SocketEvent
