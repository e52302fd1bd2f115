/*
 * Holds a single string id as an ApiResponse that kotlinx.serialization can encode and decode.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class ConversationInvite(
    val id: String
) : ApiResponse
