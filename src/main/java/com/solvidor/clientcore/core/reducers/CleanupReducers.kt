package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.api.CallCleanup
import com.solvidor.clientcore.core.api.InviteCleanup
import com.solvidor.clientcore.core.conversation.LegState
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.InviteReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Store

/**
 * Tries to perform cleanup on the store's reducers.
 * Invites that received a hangup and calls whose leg has completed are cleaned.
 * Invites and calls using [filteredLegId], as well as calls of
 * [filteredConversationId], are left out of the cleanup.
 *
 * @param filteredLegId If provided, invites and calls of that legId are skipped
 * @param filteredConversationId If provided, calls of that conversation are skipped
 * @receiver Store to clean.
 */
fun Store.cleanupReducers(filteredLegId: String? = null, filteredConversationId: String? = null) {
    getState(InviteReducer::class)
        .invites
        .filter { (_, invite) ->
            filteredLegId == null || invite.rtcId != filteredLegId}
        .forEach { (key, invite) ->
            if (invite.hangupReceived)
                // Only invites that already received a hangup are cleaned; others stay until their
                // hangup arrives.
                dispatch(Action(InviteCleanup(key)))
        }
    getState(CallReducer::class).run {
        // Calls are reached through conversationIdToCallId, so a call with no conversation entry
        // is never cleaned here.
        conversationIdToCallId
            .filter { (cid, callId) ->
                (filteredLegId == null || callId != filteredLegId) &&
                (filteredConversationId == null || filteredConversationId != cid)
            }
            .values.forEach { callId ->
                if (calls[callId]
                    ?.legState?.value is LegState.Completed) {
                    // A call whose id is missing from calls, or whose leg is not Completed, is
                    // left in place.
                    dispatch(Action(CallCleanup(callId)))
                }
            }
    }
}
