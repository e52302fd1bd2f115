/*
 * Media event for id whose localMedia defaults to a freshly constructed MediaTransport.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.conversation.MediaTransport

internal data class MediaEnable(
    override val id: String,
    val localMedia: MediaTransport = MediaTransport()
): MediaEvent
