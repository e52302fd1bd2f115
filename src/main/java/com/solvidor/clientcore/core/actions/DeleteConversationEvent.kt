/*
 * Serializable ApiResponse type that declares no properties, so decoding maps no fields.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class DeleteConversationEvent : ApiResponse
