package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be absent.
 */
@Serializable
internal data class Embedded(
    val from_member: FromMember? = null,
    val from_user: FromUser? = null
)
