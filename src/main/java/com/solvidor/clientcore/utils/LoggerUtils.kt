/*
 * Kermit Logger extensions that log an action at a fixed severity, prefixing the message with the
 * action body's class name, or "unknown" when that name is null, and the action's meta uuid. Each
 * one is inline and checks the minimum severity first, so the message lambda runs only when that
 * level is enabled.
 */
package com.solvidor.clientcore.utils

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.solvidor.clientcore.redux.Action

internal inline fun Logger.i(a: Action<*>, fn: () -> String) {
    // Severity is an ordered enum: with minimum Warn, this Info check fails and fn is never
    // called.
    if (config.minSeverity <= Severity.Info) {
        log(
            Severity.Info,
            tag,
            null,
            "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
        )
    }
}

internal inline fun Logger.d(a: Action<*>, fn: () -> String) {
    if (config.minSeverity <= Severity.Debug) {
        log(
            Severity.Debug,
            tag,
            null,
            "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
        )
    }
}

internal inline fun Logger.e(a: Action<*>, fn: () -> String) {
    if (config.minSeverity <= Severity.Error) {
        log(
            Severity.Error,
            tag,
            null,
            "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
        )
    }
}

internal inline fun Logger.w(a: Action<*>, fn: () -> String) {
    if (config.minSeverity <= Severity.Warn) {
        log(
            Severity.Warn,
            tag,
            null,
            "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
        )
    }
}
