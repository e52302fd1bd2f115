/*
 * Common fields for member states tied to a cid; conversationName stays mutable.
 */
package com.solvidor.clientcore.core.reducers.call

sealed interface CoreMemberStateWithCid: CoreMemberState {
    val cid: String
    val mid: String
    var conversationName: String?
}
