/*
 * Media event pairing an id with the MediaClientError reported for it.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.errors.MediaClientError

internal data class MediaErrorEvent(
    override val id: String,
    val error: MediaClientError
) : MediaEvent
