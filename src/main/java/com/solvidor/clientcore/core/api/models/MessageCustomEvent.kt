package com.solvidor.clientcore.core.api.models

/**
 * Class representation of a MessageCustomEvent.
 *
 * @param body body of the message.
 */
data class MessageCustomEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
) : MessageEvent {
    /**
     * Class representation of a MessageCustomEvent Body.
     *
     * @param customData custom data for the body.
     * @param deleted The deleted value of the message.
     */
    data class Body(
        val customData: String,
        override val deleted: String? = null
    ) : MessageEvent.Body
}
