/*
 * Removes one device by HTTP DELETE on the Devices endpoint for the given id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

internal data class DeleteDeviceRequest(
    val deviceId: String
) : ApiRequest {

    override val path: CSEndPoints =
        CSEndPoints.Devices(deviceId)

    override val verb: HTTPClient.HTTPMethod =
        HTTPClient.HTTPMethod.DELETE

    /**
     * The reply body is ignored; decoding yields a new DeletedDevice.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        DeletedDevice()
}
