package com.solvidor.clientcore.core.api.models

/**
 * Payload wrapper containing location shared in chat.
 *
 * @param id Unique identifier for the event.
 * @param conversationId The ID of the conversation this event belongs to.
 * @param timestamp The timestamp of when this message was sent.
 * @param from Details about the sender of the message.
 * @param memberStatuses Optional map of member statuses.
 * @param body Shared location content.
 */
data class MessageLocationEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
) : MessageEvent {

    /**
     * Location is required, while deleted defaults to null when the payload carries no deletion
     * value.
     */
    data class Body(
        val location: Location,
        override val deleted: String? = null
    ) : MessageEvent.Body

    data class Location @JvmOverloads constructor(
        /**
         * The longitude of the shared location.
         */
        val longitude: String,
        /**
         * The latitude of the shared location.
         */
        val latitude: String,
        /**
         * The optional name of the location
         * (landmark, business, etc.).
         */
        val name: String? = null,
        /**
         * The optional street address of the location.
         */
        val address: String? = null
    )
}
