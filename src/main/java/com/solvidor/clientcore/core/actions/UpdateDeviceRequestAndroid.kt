/*
 * Registers an Android push token for a device by sending a PUT to that device's endpoint,
 * wrapping the token in a nested JSON body and decoding the reply as UpdateDevice.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

data class UpdateDeviceRequestAndroid(
    val deviceId: String,
    val pushToken: String
): ApiRequest {

    override val path: CSEndPoints = CSEndPoints.Devices(deviceId)
    override val verb = HTTPClient.HTTPMethod.PUT
    /**
     * Declared in the body rather than the constructor, so it is left out of the data class's
     * equals, hashCode and copy.
     */
    val type = "android"

    /**
     * For token "abc" this yields
     * {"device_type":"android","device_push_ttl":0,"tokens":{"push":{"token":"abc"}}}.
     */
    override fun encode(encoder: Json, originatingSessionId: String): String {
        return encoder.encodeToString(
            PushBody(type, 0, PushToken(PushTokenBody(pushToken)))
        )
    }

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<UpdateDevice>(data)

    /**
     * The snake_case property names become the JSON keys verbatim.
     */
    @Serializable
    class PushBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: PushToken
    )

    @Serializable
    data class PushToken(
        val push: PushTokenBody,
    )

    @Serializable
    data class PushTokenBody(
        val token: String,
    )
}
