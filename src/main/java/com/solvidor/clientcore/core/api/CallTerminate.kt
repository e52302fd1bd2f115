/*
 * Call event pairing a call id with the exception it reports.
 */
package com.solvidor.clientcore.core.api

data class CallTerminate(val callId: String, val error: Exception) : CallEvent
