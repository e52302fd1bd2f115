/*
 * A conversation's id and name, plus a display name that defaults to null.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
data class ConversationInfo(
    val conversation_id: String,
    val name: String,
    val display_name: String? = null
)
