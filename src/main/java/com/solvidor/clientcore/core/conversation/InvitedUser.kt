package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Holds details of the invited user.
 *
 * @property id The user id.
 * @property name The user name.
 * @property image_url The user profile image url (optional).
 */
@Serializable
data class InvitedUser(val id: String, val name: String, val image_url: String? = null)
