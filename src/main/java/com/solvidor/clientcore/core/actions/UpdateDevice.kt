package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * API response carrying a device type.
 *
 * @property device_type String indicating the device type.
 */
@Serializable
data class UpdateDevice (
    val device_type: String
) : ApiResponse
