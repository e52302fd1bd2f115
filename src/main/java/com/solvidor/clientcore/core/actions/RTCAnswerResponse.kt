/*
 * Serializable ApiResponse whose only content is an id string, decoded or encoded by
 * kotlinx.serialization.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class RTCAnswerResponse(
    val id: String
) : ApiResponse
