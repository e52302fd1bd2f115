package com.solvidor.clientcore.core.api

/** Call event carrying the ID of the call whose invite is cleaned up. */
public data class InviteCleanup(
    public val callId: String
) : CallEvent
