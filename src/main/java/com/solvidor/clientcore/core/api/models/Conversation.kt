package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetConversation

/**
 * Parsed conversation object.
 * @param id Unique ID of conversation
 * @param name Name of conversation
 * @param timestamp Created, updated and destroyed timestamps of this conversation
 * @param memberId ID of the embedded member, if any
 * @param memberState State of the embedded member, if any
 * @param displayName Public friendly name of conversation
 * @param imageUrl URL to an image associated with this conversation
 * @param state State of conversation
 * @param properties Additional properties of this conversation
 * (TTL, custom sort key and custom data)
 */
public data class Conversation internal constructor(
    public val id: String,
    public val name: String,
    public val timestamp: ConversationTimestamp,
    public val memberId: String? = null,
    public val memberState: MemberState? = null,
    public val displayName: String? = null,
    public val imageUrl: String? = null,
    public val state: ConversationState? = null,
    public val properties: Properties? = null
) {
    /**
     * Additional settings relating to this conversation.
     * @param ttl Time to live of the conversation
     * @param customSortKey Customer-defined key for sorting of conversations
     * @param customData Customer-defined data describing this conversation
     */
    public data class Properties internal constructor(
        val ttl: Int? = null,
        val customSortKey: String? = null,
        val customData: String? = null
    )

    /**
     * Keeps this factory internal, so callers outside the module can only get a Conversation from
     * a parsed GetConversation response and never build one from raw fields.
     */
    internal companion object {
        /**
         * Lets Conversation(response) read like a constructor call. The member id and state come
         * from the optional embedded member and stay null when none is embedded. Properties stay
         * null when the response has none.
         */
        operator fun invoke(
            response: GetConversation
        ) = Conversation(
            id = response.id,
            name = response.name,
            timestamp = response.timestamp,
            memberId = response._embedded?.member?.id,
            memberState = response._embedded?.member?.state,
            displayName = response.display_name,
            imageUrl = response.image_url,
            state = response.state,
            properties = response.properties?.toConversationProperties()
        )
    }
}
