package com.solvidor.clientcore.core.api

/**
 * Holds only the conversation id; no other fields are kept.
 */
internal data class Conversation(
    val id: String
)
