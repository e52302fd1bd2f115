/*
 * Holds a member's id, state and optional details; an internal factory fills it from a GetMember
 * response.
 */
package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.GetMember

data class Member internal constructor(
    val id: String,
    val state: MemberState,
    val user: User? = null,
    val channel: MemberChannel? = null,
    val timestamp: MemberTimestamp? = null,
) {
    companion object {
        /**
         * Channel and timestamp stay null; user is null without an embedded user.
         */
        internal operator fun invoke(response: GetMember): Member = Member(
            id = response.id,
            state = response.state,
            user = response._embedded?.user?.toUser(),
        )
    }
}
