package com.solvidor.clientcore.core.api.models

/**
 * The model for a User object.
 *
 * @property id The unique ID for the user.
 * @property name The public facing name of the user.
 * @property displayName optional. The name of the user under which they're
 * displayed in the app.
 * @property channels optional.
 * @property timestamp optional. Timestamp fields for the user.
 * @property imageUrl optional. The image url for the user.
 * @property customData optional. Any data the user wants to attach.
 */
data class User(
    val id: String,
    val name: String,
    val displayName: String? = null,
    val channels: UserChannels? = null,
    val timestamp: UserTimestamp? = null,
    val imageUrl: String? = null,
    val customData: String? = null
)
