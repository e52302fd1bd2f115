/*
 * Message event whose body wraps one location, plus the fields MessageEvent requires.
 */
package com.solvidor.clientcore.core.api.models

data class LocationMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
) : MessageEvent {
    data class Body(
        val location: Location,
    )
    /**
     * Coordinates stay as strings; name and address default to null.
     */
    data class Location(
        val longitude: String,
        val latitude: String,
        val name: String? = null,
        val address: String? = null,
    )
}
