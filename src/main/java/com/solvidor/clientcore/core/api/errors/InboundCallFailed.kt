/*
 * Error with a voice-domain code and fixed text that keeps the optional causing exception.
 */
package com.solvidor.clientcore.core.api.errors

class InboundCallFailed(cause: Exception? = null): InternalError(
    code = "voice:error:inbound_call_failed",
    message = "Inbound call failed",
    cause = cause
)
