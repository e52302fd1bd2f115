/*
 * Wraps an AudioDTMFBody in a serializable SocketEvent envelope, where from may be omitted and
 * then defaults to null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class AudioDTMFEvent(
  override val body: AudioDTMFBody,
  override val id: Int,
  override val cid: String,
  override val from: String? = null,
  override val type: String
): SocketEvent
