/*
 * Serializable ApiResponse carrying only the id of an RTC reconnect.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
data class RTCReconnect(
    val id: String,
): ApiResponse {
}
