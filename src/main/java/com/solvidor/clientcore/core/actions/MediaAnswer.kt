package com.solvidor.clientcore.core.actions

/**
 * Pairs an SDP answer with the id required by MediaEvent.
 */
internal data class MediaAnswer(override val id: String, val sdp: String) : MediaEvent
