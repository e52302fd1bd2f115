/*
 * Base for SDK loggers that sends each log call to its own Kermit logger, which uses Kermit's
 * global log writers but this logger's minimum level. onLog tags every message with a root tag
 * fixed at construction plus the topic's name and tag.
 */
package com.solvidor.clientcore.core.logging

import co.touchlab.kermit.Logger
import co.touchlab.kermit.LoggerConfig

import com.solvidor.clientcore.core.SdkInfo
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.generateUUID

abstract class BaseSolvidorLogger(
    final override val name: String,
    final override val minLogLevel: LoggingLevel
) : SolvidorLogger {
    private val config =
        object : LoggerConfig {
            override val logWriterList = Logger.config.logWriterList
            override val minSeverity = minLogLevel.toSev()
        }

    private val version = SdkInfo.version
    /**
     * Indices 1 to 5 inclusive, so five characters, of a UUID generated once per instance.
     */
    private val uuid = generateUUID().slice(1..5)
    private val rootTag = name + "::solvidor.core." + uuid + '.' + version

    private val kermitLogger = Logger(config)

    final override fun onLog(
        logLevel: LoggingLevel,
        topic: Topic,
        message: String,
        throwable: Throwable?
    ) {
        kermitLogger.log(
            logLevel.toSev(),
            rootTag + '.' + topic.name + '.' + topic.tag,
            throwable,
            message
        )
    }
}
