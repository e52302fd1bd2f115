/*
 * A media event action whose only data is the id that MediaEvent requires it to override.
 */
package com.solvidor.clientcore.core.actions

data class Unmute(override val id: String) : MediaEvent
