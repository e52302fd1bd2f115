/*
 * A serializable CSEvent that carries a single Channel value.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.Channel
import kotlinx.serialization.Serializable

@Serializable
internal data class MemberMedia(val channel: Channel) : CSEvent
