package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

/**
 * Receives log messages.
 */
interface SolvidorLogger {
    
    /**
     * The name of the logger implementation.
     */
    val name: String

    /**
     * The minimum logging level of this logger.
     */
    val minLogLevel: LoggingLevel
    /**
     * The topics this logger is interested in.
     */
    val topics: List<Topic>

    /**
     * Logs a message with a specified topic.
     *
     * @param logLevel The level of the log message.
     * @param topic The topic of the log message.
     * @param message The log message.
     * @param throwable Optional exception to log.
     */
    fun onLog(
        logLevel: LoggingLevel,
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    )
}
