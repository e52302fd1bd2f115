/*
 * Default logger over all flattened default topics; toSev maps a LoggingLevel to the Kermit
 * Severity named by its sev, throwing if no constant matches.
 */
package com.solvidor.clientcore.core.logging

import co.touchlab.kermit.Severity

import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel

class ConsoleLogger(
    minLogLevel: LoggingLevel = ClientConfig.loggingLevel
) : BaseSolvidorLogger("SolvidorConsoleLogger", minLogLevel)
{
    override val topics = Topic.DEFAULT.flatten()
}

fun LoggingLevel.toSev() = Severity.valueOf(sev)
