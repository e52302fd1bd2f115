package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ClientConfig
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

fun createSolvidorLogger(
    name: String,
    minLogLevel: LoggingLevel? = null,
    topics: List<Topic>? = null,
    onLog: (level: LoggingLevel, topic: Topic, message: String, throwable: Throwable?) -> Unit,
) = object: SolvidorLogger {
    override val name = name
    // When no level is given, ClientConfig.loggingLevel is read once here, so later config changes
    // do not reach this logger.
    override val minLogLevel: LoggingLevel = minLogLevel ?: ClientConfig.loggingLevel
    // A null topic list falls back to every topic under DEFAULT; an empty list is kept as given.
    override val topics = topics ?: Topic.DEFAULT.flatten()
    override fun onLog(logLevel: LoggingLevel, topic: Topic, message: String, throwable: Throwable?) {
        onLog(logLevel, topic, message, throwable)
    }
}
