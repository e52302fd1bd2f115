/*
 * Passes a failure value to a callback as a converted error, with one overload for callbacks that
 * also take a nullable result.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.UnexpectedNullValue
import com.solvidor.clientcore.core.api.errors.toSolvidorError

// Anything that is not an Exception is reported as an UnexpectedNullValue error.
inline fun <T> Any?.invokeCallbackWithError(callback: (Exception, T?) -> Unit) {
    if (this is Exception) {
        // The result argument is always null on this error path.
        callback(this.toSolvidorError(), null)
    } else {
        callback(UnexpectedNullValue().toSolvidorError(), null)
    }
}

inline fun Any?.invokeCallbackWithError(callback: (Exception) -> Unit) {
    if (this is Exception) {
        callback(this.toSolvidorError())
    } else {
        callback(UnexpectedNullValue().toSolvidorError())
    }
}
