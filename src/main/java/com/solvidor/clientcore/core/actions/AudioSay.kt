/*
 * Models one audio-say API response, decoded with kotlinx.serialization.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Missing from, _embedded or _links keys decode as null; every other field must be present.
 */
@Serializable
internal data class AudioSay(
    public val id: Int,
    public val type: String,
    public val timestamp: String,
    public val body: AudioSayBody,
    public val from: String? = null,
    public val _embedded: Embedded? = null,
    public val _links: Links? = null
) : ApiResponse
