/*
 * Sealed member states where only Invited, Joined and Left implement MemberStateWithCid, so a
 * `when` over them is exhaustive and those three always carry both a conversation id and a member
 * id.
 */
package com.solvidor.clientcore.core.reducers.call

// Ensure only valid states are possible
public sealed interface MemberState {

    public object None : MemberState

    /**
     * Knocking holds one id and is not tied to a conversation.
     */
    public data class Knocking(
        val id: String
    ) : MemberState

    public data class Invited(
        override val cid: String,
        override val mid: String
    ) : MemberStateWithCid

    public data class Joined(
        override val cid: String,
        override val mid: String
    ) : MemberStateWithCid

    public data class Left(
        override val cid: String,
        override val mid: String
    ) : MemberStateWithCid
}
