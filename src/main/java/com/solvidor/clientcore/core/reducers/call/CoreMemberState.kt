/*
 * Models a call member's state as a closed set: Invited, Joined and Left carry cid, mid and a
 * mutable conversationName through CoreMemberStateWithCid, Knocking holds only an id, and None
 * marks no state.
 */
package com.solvidor.clientcore.core.reducers.call

// MEMBER STATES

sealed interface CoreMemberState {

    data class Invited(
        override val cid: String,
        override val mid: String,
        override var conversationName: String? = null
    ): CoreMemberStateWithCid

    data class Joined(
        override val cid: String,
        override val mid: String,
        override var conversationName: String? = null
    ): CoreMemberStateWithCid

    data class Knocking(val id: String): CoreMemberState

    /**
     * Only Left adds a reasonCode, null by default.
     */
    data class Left(
        override val cid: String,
        override val mid: String,
        override var conversationName: String? = null,
        val reasonCode: String? = null
    ): CoreMemberStateWithCid

    object None: CoreMemberState
}
