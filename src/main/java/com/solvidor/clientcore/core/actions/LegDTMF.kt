package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Decoded as an ApiResponse whose only field is the integer id of the posted audio:dtmf event.
 */
@Serializable
internal data class LegDTMF(
    val id: Int
) : ApiResponse
