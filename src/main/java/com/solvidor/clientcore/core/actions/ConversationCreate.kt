/*
 * Decodes a response in which display_name may be missing, which then defaults to null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class ConversationCreate(
    val id: String,
    val name: String,
    val state: String,
    val display_name: String? = null
): ApiResponse
