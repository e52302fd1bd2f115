/*
 * Wraps callbacks so that each call is logged before being passed on, and adds Action-aware
 * versions of the TopicLoggerAdapter level methods. The callback wrappers look only at the first
 * argument: if it is an Exception, an error entry with its message and cause is written; otherwise
 * an info entry lists every argument. The wrapped function is then called with the same arguments,
 * and its result is returned unchanged.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.redux.Action

internal fun <R, P1> callbackLogger1(fn: (P1) -> R, logger: TopicLoggerAdapter, tag: String): (P1) -> R =
    { a: P1 ->
        if (a is Exception) {
            logger.e {
                "$tag Callback - Error: ${a.message} ${a.cause ?: ""}"
            }
        } else {
            logger.i {
                "$tag Callback - params: ${a}"
            }
        }
        fn(a)
    }

internal fun <R, P1, P2> callbackLogger2(fn: (P1, P2) -> R, logger: TopicLoggerAdapter, tag: String): (P1, P2) -> R =
    { a: P1, b: P2 ->
        if (a is Exception) {
            logger.e {
                "$tag Callback - Error: ${a.message} ${a.cause ?: ""}"
            }
        } else {
            logger.i {
                "$tag Callback - params: ${a}, ${b}"
            }
        }
        fn(a, b)
    }

internal fun <R, P1, P2, P3> callbackLogger3(fn: (P1, P2, P3) -> R, logger: TopicLoggerAdapter, tag: String): (P1, P2, P3) -> R =
    { a: P1, b: P2, c: P3 ->
        if (a is Exception) {
            logger.e {
                "$tag Callback - Error: ${a.message} ${a.cause ?: ""}"
            }
        } else {
            logger.i {
                "$tag Callback - params: ${a}, ${b}, ${c}"
            }
        }
        fn(a, b, c)
    }

/**
 * Prefixes the message with the body's class simple name and the action's meta uuid, e.g. body
 * class Foo and uuid 42 give "Foo 42 <text>". simpleName is null for anonymous classes, which then
 * show as "unknown". fn runs inside the adapter's lambda, so it is built only if the adapter
 * evaluates that lambda.
 */
internal fun TopicLoggerAdapter.v(a: Action<*>, fn: () -> String) = this.v {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}

internal fun TopicLoggerAdapter.d(a: Action<*>, fn: () -> String) = this.d {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}

internal fun TopicLoggerAdapter.i(a: Action<*>, fn: () -> String) = this.i {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}

internal fun TopicLoggerAdapter.e(a: Action<*>, fn: () -> String) = this.e {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}

internal fun TopicLoggerAdapter.w(a: Action<*>, fn: () -> String) = this.w {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}

internal fun TopicLoggerAdapter.a(a: Action<*>, fn: () -> String) = this.a {
    "${a.body::class.simpleName ?: "unknown"} ${a.meta.uuid} ${fn()}"
}
