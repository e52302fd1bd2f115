/*
 * Media event holding sdp text for id, declared public unlike its internal siblings.
 */
package com.solvidor.clientcore.core.actions

data class MediaProcessAnswer(
    override val id: String,
    val sdp: String
) : MediaEvent
