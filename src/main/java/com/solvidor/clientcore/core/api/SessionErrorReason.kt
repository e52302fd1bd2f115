/*
 * Lists the reasons passed to SessionListener.onSessionError when an RTC session fails.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

@CustomExportEnum
enum class SessionErrorReason {
    TokenExpired,
    TransportClosed,
    PingTimeout
}
