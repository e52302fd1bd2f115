package com.solvidor.clientcore.core.api.models

/**
 * Class representation of a MessageAudioEvent.
 *
 * @param body The body of the message.
 */
data class MessageAudioEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
) : MessageEvent {
    /**
     * Class representation of a MessageAudioEvent Body.
     *
     * @param audioUrl The audio url of the body.
     * @param deleted The deleted value of the message.
     */
    data class Body(
        val audioUrl: String,
        override val deleted: String? = null
    ) : MessageEvent.Body
}
