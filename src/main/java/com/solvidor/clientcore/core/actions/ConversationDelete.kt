/*
 * An API response that holds only the cid and has no serialization annotation.
 */
package com.solvidor.clientcore.core.actions

data class ConversationDelete(val cid: String): ApiResponse
