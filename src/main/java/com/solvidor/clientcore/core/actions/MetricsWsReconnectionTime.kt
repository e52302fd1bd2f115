/*
 * Serializable ApiResponse with no properties, so it carries no data beyond its type.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal class MetricsWsReconnectionTime : ApiResponse
