/*
 * Serializable times when a member was invited, joined or left; any time not supplied defaults to
 * null.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class MemberTimestamp(
    val invited: String? = null,
    val joined: String? = null,
    val left: String? = null,
)
