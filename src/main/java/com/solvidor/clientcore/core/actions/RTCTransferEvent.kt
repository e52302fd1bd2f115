/*
 * Serializable socket event carrying an RTCTransfer body; from is optional and defaults to null
 * when absent.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class RTCTransferEvent (override val body: RTCTransfer, override val id: Int, override val cid: String, override val from: String? = null, override val type: String) : SocketEvent
