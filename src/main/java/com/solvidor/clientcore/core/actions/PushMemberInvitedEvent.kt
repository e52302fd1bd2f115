package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable
import kotlinx.serialization.Serializable

/**
 * A member invite delivered by push rather than by the socket; only its body is read, so the
 * other keys of the payload are skipped when decoding.
 */
@Serializable
internal data class PushMemberInvitedEvent(
    val body: PushMemberInvited
) : Actionable
