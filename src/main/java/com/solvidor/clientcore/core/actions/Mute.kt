/*
 * Media event that carries only the identifier of a muted target.
 */
package com.solvidor.clientcore.core.actions

data class Mute(override val id: String) : MediaEvent
