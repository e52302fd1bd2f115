/*
 * Receives conversation events; the empty default body lets implementers ignore them.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

interface ConversationEventListener {
    fun onConversationEvent(event: ConversationEvent) {}
}
