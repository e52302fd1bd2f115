package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * Log levels in ascending severity; each sev is the name of a Kermit Severity.
 */
@CustomExportEnum
enum class LoggingLevel(override val sev: String) : ILoggingLevel {
    /**
     * Keep the entries in ascending severity. Each sev must stay the exact name of a Kermit
     * Severity.
     */
    Verbose("Verbose"),
    Debug("Debug"),
    Info("Info"),
    Warn("Warn"),
    Error("Error"),
    Assert("Assert")
}
