/*
 * Holds a user payload decoded by kotlinx.serialization, where absent optional fields default to
 * null, and converts it into the User model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.core.api.models.UserChannels
import com.solvidor.clientcore.core.api.models.UserTimestamp
import kotlinx.serialization.Serializable

@Serializable
class GetUser(
    val id: String,
    val name: String,
    val display_name: String? = null,
    val channels: UserChannels? = null,
    val timestamp: UserTimestamp? = null,
    val image_url: String? = null,
    val properties: Properties? = null
) : ApiResponse {

    /**
     * Custom data that is missing or empty becomes null; otherwise its toString() text is passed
     * to User.
     */
    internal fun toUser() = User(
        id, name, display_name,
        channels, timestamp, image_url,
        properties?.custom_data?.takeIf { it.isNotEmpty() }?.toString()
    )
}
