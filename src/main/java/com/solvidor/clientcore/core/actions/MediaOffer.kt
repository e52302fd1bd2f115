/*
 * Media event carrying the sdp text for the given id.
 */
package com.solvidor.clientcore.core.actions

internal data class MediaOffer(
    override val id: String,
    val sdp: String
): MediaEvent
