/*
 * Carries optional created, updated and deleted time strings; fields missing from input decode as
 * null.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
internal data class Timestamp(
    val updated: String? = null,
    val deleted: String? = null,
    val created: String? = null
)
