/*
 * Lists why an incoming call invite was cancelled, as passed to
 * VoiceClientListener.onCallInviteCancel.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

@CustomExportEnum
enum class VoiceInviteCancelReason{
    AnsweredElsewhere,
    RejectedElsewhere,
    RemoteCancel,
    RemoteTimeout
}
