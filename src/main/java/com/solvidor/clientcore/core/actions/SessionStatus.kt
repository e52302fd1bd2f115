/*
 * Models session state as none, inactive with optional details, or active with a required id, user
 * and API key.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.reducers.SessionUser

internal sealed class SessionStatus {
    /**
     * These nullable abstract fields let callers read any state without casting.
     */
    abstract val id: SessionId?
    abstract val user: SessionUser?
    abstract val reason: SessionErrorReason?
    abstract val apiKey: ApiKey?

    object None : SessionStatus() {
        override val id: SessionId? = null
        override val user: SessionUser? = null
        override val reason: SessionErrorReason? = null
        override val apiKey: ApiKey? = null
    }

    /**
     * Every field defaults to null, so Inactive() with no arguments is valid.
     */
    data class Inactive(
        override val id: SessionId? = null,
        override val user: SessionUser? = null,
        override val reason: SessionErrorReason? = null,
        override val apiKey: ApiKey? = null
    ) : SessionStatus()

    /**
     * Only reason may be null here.
     */
    data class Active(
        override val id: SessionId,
        override val user: SessionUser,
        override val reason: SessionErrorReason? = null,
        override val apiKey: ApiKey,
    ) : SessionStatus()
}
