/*
 * Call event for an outgoing call to a user, with an optional context map.
 */
package com.solvidor.clientcore.core.api

data class SetupOutboundCall(val user: String, val context: Map<String, *>?) : CallEvent
