/*
 * Holds one file message: the four overridden MessageEvent properties, plus a body carrying only
 * the file URL.
 */
package com.solvidor.clientcore.core.api.models

data class FileMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(val fileUrl: String)
}
