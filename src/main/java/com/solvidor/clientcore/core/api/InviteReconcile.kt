package com.solvidor.clientcore.core.api

/** Call event carrying the ID of the call whose invite is reconciled. */
public data class InviteReconcile(
    public val callId: String
) : CallEvent
