/*
 * Fans each log call out to a fixed list of sinks built once in the constructor: an optional
 * console logger at the given level, a WebRTC logger added only at Verbose, then the caller's
 * custom loggers. Both log overloads keep only the sinks whose minimum level is at or below the
 * call's level and whose topics include the call's topic.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.errors.CustomLoggersLimitReached
import com.solvidor.clientcore.core.api.errors.toSolvidorError

open class LoggerAdapter(
    consoleLogLevel: LoggingLevel = ClientConfig.loggingLevel,
    customLoggers: List<SolvidorLogger>,
    disableInternalLogger: Boolean = false,
) : ILoggerAdapter {

    private val loggers: List<SolvidorLogger>

    init {
        // disableInternalLogger drops both the console logger and the WebRTC logger, leaving only
        // the custom loggers.
        val internalDefaultLogger = if (!disableInternalLogger) {
            ConsoleLogger(consoleLogLevel)
        } else {
            null
        }
        val internalWebRtcLogger =
            if (consoleLogLevel == LoggingLevel.Verbose && !disableInternalLogger) {
                WebRTCLogger()
            } else {
                null
            }
        // This check runs before the list is built, so an oversized custom list makes construction
        // throw the converted error.
        checkSize(customLoggers)
        loggers = listOfNotNull(internalDefaultLogger, internalWebRtcLogger, *customLoggers.toTypedArray())
    }

    private fun checkSize(customLoggers: List<SolvidorLogger>) {
        if (customLoggers.size > StaticConfig.MAX_NUM_CUSTOM_LOGGERS)
            throw CustomLoggersLimitReached(customLoggers.size).toSolvidorError()
    }

    override fun log(logLevel: LoggingLevel, topic: Topic, throwable: Throwable?, message: () -> String) {
        loggers.filter { logger ->
            logger.minLogLevel <= logLevel
        }.filter { logger ->
            logger.topics.contains(topic)
        }.also { subscribers ->
            val log = message()
            subscribers.forEach { subscriber ->
                subscriber.onLog(logLevel, topic, log, throwable)
            }
        }
    }

    override fun log(logLevel: LoggingLevel, topic: Topic, message: String, throwable: Throwable?) {
        loggers.filter { logger ->
            logger.minLogLevel <= logLevel
        }.filter { logger ->
            logger.topics.contains(topic)
        }.forEach { logger ->
            logger.onLog(logLevel, topic, message, throwable)
        }
    }

    override fun withTopic(topic: Topic) = TopicLoggerAdapter(topic, this)
}
