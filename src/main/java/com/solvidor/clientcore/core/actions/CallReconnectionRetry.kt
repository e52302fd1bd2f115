/*
 * Carries only the id that MediaEvent requires, with data-class value equality.
 */
package com.solvidor.clientcore.core.actions

data class CallReconnectionRetry(override val id: String): MediaEvent
