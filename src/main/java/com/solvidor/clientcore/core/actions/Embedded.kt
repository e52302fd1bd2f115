package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.EmbeddedInfo
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be absent.
 */
@Serializable
internal data class Embedded(
    val from_member: FromMember? = null,
    val from_user: FromUser? = null
) {
    /**
     * The sender's info, or null when there is no user to name.
     */
    internal fun toEmbeddedInfo(): EmbeddedInfo? =
        from_user?.let { EmbeddedInfo(from_member?.id, it.toUser()) }
}
