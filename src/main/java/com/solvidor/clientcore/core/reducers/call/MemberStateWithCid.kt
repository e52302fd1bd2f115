package com.solvidor.clientcore.core.reducers.call

/**
 * Member state tied to a conversation.
 */
public sealed interface MemberStateWithCid : MemberState {

    /** The conversation id. */
    public val cid: String

    /** The member id. */
    public val mid: String
}
