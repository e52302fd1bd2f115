/*
 * Models a message event whose body holds a file URL, filling the MessageEvent fields and using a
 * nested Body subtype.
 */
package com.solvidor.clientcore.core.api.models

data class MessageFileEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
) : MessageEvent {

    data class Body(
        val fileUrl: String,
        override val deleted: String? = null
    ) : MessageEvent.Body
}
