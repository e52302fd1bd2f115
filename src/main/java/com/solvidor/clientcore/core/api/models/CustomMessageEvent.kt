/*
 * Holds one custom message: the four overridden MessageEvent properties, plus a body carrying
 * custom data as a string.
 */
package com.solvidor.clientcore.core.api.models

data class CustomMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(
        val customData: String
    )
}
