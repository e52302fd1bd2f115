/*
 * Carries three optional timestamps as strings; any missing from serialized input stays null.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class UserTimestamp(
    val created: String? = null,
    val updated: String? = null,
    val destroyed: String? = null
)
