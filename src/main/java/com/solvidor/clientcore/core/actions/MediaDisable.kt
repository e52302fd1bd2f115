/*
 * MediaEvent that carries nothing beyond the id it refers to.
 */
package com.solvidor.clientcore.core.actions

internal data class MediaDisable(override val id: String) : MediaEvent
