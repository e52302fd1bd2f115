@file:JvmName("MiddlewareKt")

package com.solvidor.clientcore.redux

/**
 * A middleware takes the next dispatcher in the chain and returns its own dispatcher.
 */
typealias Middleware = ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<*>

/**
 * Compose redux middleware
 */
fun compose(vararg d: Middleware?): Middleware {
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
