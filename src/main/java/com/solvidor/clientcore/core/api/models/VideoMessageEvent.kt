/*
 * Data model for a video message: the shared MessageEvent fields plus a Body holding the video
 * URL.
 */
package com.solvidor.clientcore.core.api.models

data class VideoMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body
) : MessageEvent {
    data class Body(val videoUrl: String)
}
