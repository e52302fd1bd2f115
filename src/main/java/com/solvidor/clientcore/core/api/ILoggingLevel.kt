package com.solvidor.clientcore.core.api

/**
 * Interface to implement logging levels.
 */
interface ILoggingLevel {
    /**
     * Severity of the log message
     */
    val sev: String
}
