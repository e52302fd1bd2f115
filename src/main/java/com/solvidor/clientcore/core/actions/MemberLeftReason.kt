package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * @param code A code identifying why a user left the conversation.
 * @param text A human-readable description of what the code represents.
 */
@Serializable
internal data class MemberLeftReason (
    val code: String? = null,
    val text: String? = null,
)
