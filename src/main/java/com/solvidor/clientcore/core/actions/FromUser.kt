/*
 * Holds a serializable user record and converts it, via toUser, into the API User model.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.User
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
internal class FromUser(
    val id: String,
    val name: String,
    val display_name: String? = null,
    val image_url: String? = null,
    val custom_data: JsonObject? = null
) {

    internal fun toUser() = User(
        id,
        name,
        display_name,
        imageUrl = image_url,
        customData = custom_data?.ifEmpty { null }?.toString()
    )
}
