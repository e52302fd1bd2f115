/*
 * Sealed root of session exceptions carrying a string code; cause defaults to null and is handed
 * to Exception.
 */
package com.solvidor.clientcore.core.actions

sealed class SessionError(open val code: String, override val message: String, override val cause: Throwable? = null): Exception(message, cause)
