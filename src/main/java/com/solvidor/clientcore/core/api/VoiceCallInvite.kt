/*
 * Common contract for incoming call invites, which are answered or rejected asynchronously through
 * callbacks.
 */
package com.solvidor.clientcore.core.api

interface VoiceCallInvite {
    val legId: String
    val from: String
    val type: String

    fun answerCall(callback: (Exception?, VoiceCall?) -> Unit)
    fun rejectCall(callback: (Exception?) -> Unit)
}
