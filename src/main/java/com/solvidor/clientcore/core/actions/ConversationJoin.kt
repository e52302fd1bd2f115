/*
 * Holds one string id as a serializable ApiResponse, with the same single-field shape as
 * ConversationInvite.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class ConversationJoin(
    val id: String
) : ApiResponse
