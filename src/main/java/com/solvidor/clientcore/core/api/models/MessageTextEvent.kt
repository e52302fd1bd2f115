/*
 * Models a text message event whose Body holds the text and an optional deleted value;
 * memberStatuses is null unless supplied.
 */
package com.solvidor.clientcore.core.api.models

data class MessageTextEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
): MessageEvent {

    data class Body(
        val text: String,
        override val deleted: String? = null
    ): MessageEvent.Body

}
