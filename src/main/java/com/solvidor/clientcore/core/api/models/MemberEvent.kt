package com.solvidor.clientcore.core.api.models

/**
 * Events about a member joining or being invited; each carries a body naming the user, their
 * member id and channel.
 */
sealed interface MemberEvent : PersistentConversationEvent {
    val body: Body

    /**
     * @property user user that invited/joined
     * @property memberId id of a member corresponding to the [user]
     * @property channel details about the channel that was used in order to join or invite
     */
    data class Body internal constructor(
        val user: User,
        val memberId: String,
        val channel: Channel
    )
}
