/*
 * Media event carrying only an id; as a data class, instances with equal ids compare equal.
 */
package com.solvidor.clientcore.core.actions

data class EnableEarmuff(override val id: String) : MediaEvent
