/*
 * Holds one image message: the four overridden MessageEvent properties, plus a body carrying only
 * the image URL.
 */
package com.solvidor.clientcore.core.api.models

data class ImageMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(
        val imageUrl: String,
    )
}
