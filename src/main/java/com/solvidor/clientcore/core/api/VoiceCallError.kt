/*
 * Errors for voice call actions; UnknownError keeps the underlying Exception as its cause.
 */
package com.solvidor.clientcore.core.api

sealed class VoiceCallError(msg: String, e: Throwable? = null) : Exception(msg, e) {
    class InvalidActionError(msg: String) : VoiceCallError(msg)
    class UnknownError(msg: String, e: Exception) : VoiceCallError(msg, e)
}
