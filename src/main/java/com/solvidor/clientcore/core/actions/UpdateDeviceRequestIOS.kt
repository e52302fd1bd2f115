/*
 * Builds the JSON body for an iOS device update sent as a PUT to the device endpoint, and parses
 * the reply as UpdateDevice. encode picks one of six serializable shapes from which tokens are
 * present (push only, VoIP only, or both) and whether isSandbox is true. The sandbox flag only
 * decides whether a device_push_environment key is added. When both tokens are null, encode
 * returns an empty string instead of JSON.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Updates an existing device with new push token and/or VOIP token for iOS.
 *
 * @property deviceId The unique identifier of the device
 * @property pushToken (Optional) The push notification token
 * @property bundleId (Optional) The app's bundle identifier
 * @property isSandbox (Optional) Whether the sandbox push environment is used
 * @property voipToken (Optional) The VOIP push token
 */
internal data class UpdateDeviceRequestIOS(
    val deviceId: String,
    val pushToken: String?,
    val bundleId: String?,
    val isSandbox: Boolean?,
    val voipToken: String?,
) : ApiRequest {
    /**
     * Property names are snake_case because kotlinx.serialization uses them as the JSON keys. Each
     * body class has a WithEnv twin that differs only by the device_push_environment field, so the
     * key is left out entirely for non-sandbox devices.
     */
    @Serializable
    class PushBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: PushTokens,
    )
    @Serializable
    class PushBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: PushTokens,
        val device_push_environment: String,
    )
    @Serializable
    class VoipBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: VoipTokens,
    )
    @Serializable
    class VoipBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: VoipTokens,
        val device_push_environment: String?,
    )
    @Serializable
    class VoipAndPushBody(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: Tokens
    )
    @Serializable
    class VoipAndPushBodyWithEnv(
        val device_type: String,
        val device_push_ttl: Int,
        val tokens: Tokens,
        val device_push_environment: String?,
    )
    /**
     * These wrappers nest each token under a "push" or "voip" key inside "tokens", giving JSON
     * such as {"tokens":{"push":{"token":...,"bundle_id":...}}}.
     */
    @Serializable
    data class PushTokens(
        val push: PushTokenBody?,
    )
    @Serializable
    data class VoipTokens(
        val voip: VoipTokenBody?
    )
    @Serializable
    data class Tokens(
        val push: PushTokenBody?,
        val voip: VoipTokenBody?
    )

    @Serializable
    data class PushTokenBody(
        val token: String,
        val bundle_id: String?,
    )

    @Serializable
    data class VoipTokenBody(
        val token: String,
        val bundle_id: String?,
    )

    /**
     * The path is fixed when the request is constructed, so changing deviceId means building a new
     * request.
     */
    override val path: CSEndPoints = CSEndPoints.Devices(deviceId)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.PUT
    /**
     * Sent as device_type in every body shape.
     */
    val type = "ios"

    override fun encode(encoder: Json, originatingSessionId: String): String {
        // Every shape sends a TTL of 0; no branch sets any other value.
        val pushTTL = 0
        // The environment field is only sent for sandbox devices
        val pushEnvironment = "sandbox".takeIf { isSandbox == true }

        when {
            // Example: pushToken "abc", voipToken null and isSandbox null give PushBody without an
            // environment key. isSandbox false gives the same result, because only true sets
            // pushEnvironment.
            pushToken != null && voipToken == null -> {
                val pushBody = PushTokenBody(
                    token = pushToken,
                    bundle_id = bundleId
                )

                return if (pushEnvironment != null) {
                    encoder.encodeToString(PushBodyWithEnv(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = PushTokens(pushBody),
                        device_push_environment = pushEnvironment
                    ))
                } else {
                    encoder.encodeToString(PushBody(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = PushTokens(pushBody)
                    ))
                }
            }
            pushToken == null && voipToken != null -> {
                // The VoIP entry gets the bundle id plus a ".voip" suffix, so "app.id" becomes
                // "app.id.voip". A null bundleId stays null and is written as a null bundle_id.
                val voipBody = VoipTokenBody(
                    token = voipToken,
                    bundle_id = bundleId?.let { "$it.voip" }
                )

                return if (pushEnvironment != null ) {
                    encoder.encodeToString(VoipBodyWithEnv(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = VoipTokens(voipBody),
                        device_push_environment = pushEnvironment
                    ))
                } else {
                    encoder.encodeToString(VoipBody(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = VoipTokens(voipBody),
                    ))
                }
            }
            // Both tokens go into one Tokens object. The push entry keeps the plain bundleId and
            // the VoIP entry gets the suffixed one. If both tokens are null, control falls to the
            // else branch, which returns "".
            pushToken != null && voipToken != null -> {
                val pushBody = PushTokenBody(
                    token = pushToken,
                    bundle_id = bundleId
                )

                val voipBody = VoipTokenBody(
                    token = voipToken,
                    bundle_id = bundleId?.let { "$it.voip" }
                )

                // This branch passes the same environment string as the single-token cases, so
                // sandbox handling is identical across all three token combinations.
                return if (pushEnvironment != null) {
                    encoder.encodeToString(VoipAndPushBodyWithEnv(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = Tokens(pushBody, voipBody),
                        device_push_environment = pushEnvironment
                    ))
                } else {
                    encoder.encodeToString(VoipAndPushBody(
                        device_type = type,
                        device_push_ttl = pushTTL,
                        tokens = Tokens(pushBody, voipBody),
                    ))
                }
            }
            else -> return ""
        }
    }

    /**
     * The reply is parsed into UpdateDevice with the caller's Json instance. decodeFromString
     * throws a SerializationException if the text does not match that type.
     */
    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<UpdateDevice>(data)


}
