/*
 * Message event whose body holds a vCard URL; both deleted and memberStatuses default to null.
 */
package com.solvidor.clientcore.core.api.models

/**
 * Internal constructor means only this module can create instances.
 */
data class MessageVCardEvent internal constructor(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
) : MessageEvent {
    data class Body internal constructor(
        val vcardUrl: String, override val deleted: String? = null
    ) : MessageEvent.Body
}
