package com.solvidor.clientcore.core.actions

/**
 * Pairs the local SDP answer with the remote offer it answers, under the id required by MediaEvent.
 */
internal data class MediaAnswer(override val id: String, val sdp: String, val offer: String) : MediaEvent
