/*
 * Message event whose body holds non-null plain text, plus the fields MessageEvent requires.
 */
package com.solvidor.clientcore.core.api.models

data class TextMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(
        val text: String,
    )
}
