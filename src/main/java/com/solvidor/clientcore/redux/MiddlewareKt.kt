@file:JvmName("MiddlewareKt")

package com.solvidor.clientcore.redux

/**
 * Compose redux middleware
 */
fun compose(vararg d: ((Action<*>) -> Action<*>) -> ((Action<*>) -> Action<*>)): ((Action<*>) -> Action<*>) -> ((Action<*>) -> Action<*>) {
    return { start ->
        var accumulator = start
        // Reversed so the first middleware wraps last and runs outermost; for compose(a, b) the
        // result is a(b(start)).
        d.reversed().filterNotNull().forEach { dispatcher ->
            accumulator = dispatcher(accumulator)
        }
        accumulator
    }
}
