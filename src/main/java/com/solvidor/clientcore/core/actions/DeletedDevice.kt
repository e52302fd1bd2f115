package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Object for transporting the response from deleting a device
 */
@Serializable
class DeletedDevice : ApiResponse
