/*
 * Data model for a vCard message: the shared MessageEvent fields plus a Body holding the vCard
 * URL.
 */
package com.solvidor.clientcore.core.api.models

data class VCardMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(val vcardUrl: String)
}
