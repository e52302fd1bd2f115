/*
 * Media event that carries only the id required by MediaEvent.
 */
package com.solvidor.clientcore.core.actions

data class EnableNoiseSuppression(override val id: String) : MediaEvent
