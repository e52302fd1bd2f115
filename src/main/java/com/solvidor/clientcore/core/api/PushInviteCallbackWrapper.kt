package com.solvidor.clientcore.core.api

/**
 * Both variants carry the leg ID of the push invite; the subclass decides whether the reply
 * rejects or answers that leg.
 */
public sealed class PushInviteCallbackWrapper(
    public val legId: String,
) {
    public class Reject(
        legId: String,
        public val callback: (error: Exception?) -> Unit
    ) : PushInviteCallbackWrapper(legId)

    /**
     * The callback receives either the error or the answered call.
     */
    public class Answer(
        legId: String,
        public val callback: (error: Exception?, pushCall: VoiceCall?) -> Unit
    ) : PushInviteCallbackWrapper(legId)
}
