package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Body of a leg:status:update; status is the lowercase wire word, as listed in
 * api.models.LegStatus.
 */
@Serializable
internal data class LegStatusUpdate(
    val leg_id: String,
    val status: String
) : CSEvent
