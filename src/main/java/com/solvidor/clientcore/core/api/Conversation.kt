/*
 * Internal conversation model holding only an id, plus a CoreClient extension.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.CoreClient

internal data class Conversation(
    val id: String
)

public fun CoreClient.conversationCreate() {
}
