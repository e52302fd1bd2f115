/*
 * Callback contract with one method that receives each ConversationEvent.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.ConversationEvent

interface ChatClientListener {

    fun onConversationEvent(event: ConversationEvent)
}
