/*
 * A socket event that can turn itself into a ConversationEvent model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent

interface SocketConversationEvent : SocketEvent {
    fun toConversationEvent(): ConversationEvent
}
