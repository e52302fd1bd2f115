/*
 * Serializable socket event that converts itself into an EphemeralConversationEvent for the
 * conversation layer.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.EphemeralConversationEvent
import com.solvidor.clientcore.core.api.models.From

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal data class EphemeralEvent(
  override val body: JsonObject,
  override val id: Int? = null,
  override val cid: String,
  override val from: String? = null,
  val timestamp: String,
  val _embedded: Embedded? = null,
  override val type: String
): SocketConversationEvent {

    /**
     * Passes _embedded to From as is, null included, and re-encodes body to a JSON string; id,
     * from and type are not carried over.
     */
    override fun toConversationEvent(): ConversationEvent = EphemeralConversationEvent(
        timestamp,
        cid,
        From(_embedded),
        body.toString()
    )
}
