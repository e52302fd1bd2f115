/*
 * Serializable payload pairing a DTMF digit string with the DTMFChannel it belongs to, usable as a
 * CSEvent.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.DTMFChannel
import kotlinx.serialization.Serializable

@Serializable
internal data class AudioDTMFBody(
  val digit: String,
  val channel: DTMFChannel,
): CSEvent
