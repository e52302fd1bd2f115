package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel

internal fun createSolvidorLogger(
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
