/*
 * Serializable API response that carries only a single string id.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class RTCNew(val id: String) : ApiResponse
