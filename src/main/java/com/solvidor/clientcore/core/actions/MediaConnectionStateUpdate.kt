/*
 * Carries a MediaConnectionState as a MediaEvent tagged with the given id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState

internal data class MediaConnectionStateUpdate(
    override val id: String, val state: MediaConnectionState
) : MediaEvent
