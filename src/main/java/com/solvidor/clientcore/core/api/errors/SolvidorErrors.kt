/*
 * Converts any failure into the SolvidorError that callers receive, choosing its type from the
 * failure's class. It also defines internal and media errors that each have a fixed code and
 * message. The two callback helpers only forward the error to the imported invokeWith helper, and
 * the shape of the callback picks which one runs.
 */
package com.solvidor.clientcore.core.api.errors

import com.solvidor.clientcore.core.actions.CSError
import com.solvidor.clientcore.core.actions.SessionError
import com.solvidor.clientcore.core.api.invokeCallbackWithError as invokeWith
import com.solvidor.clientcore.core.middlewares.http.HTTPMiddlewareErrors

/**
 * Wraps any failure as the SolvidorError that callers receive, keeping the failure as its cause.
 */
fun Throwable.toSolvidorError(): SolvidorError = when (this) {
    is SolvidorError -> this
    is SessionError -> SolvidorError(SolvidorErrorType.SESSION_ERROR, code, message, this)
    is CSError -> SolvidorError(SolvidorErrorType.CS_ERROR, code, message, this)
    is MediaClientError -> SolvidorError(SolvidorErrorType.MEDIA_ERROR, code, message, this)
    is InternalError -> SolvidorError(SolvidorErrorType.INTERNAL_ERROR, code, message, this)
    is HTTPMiddlewareErrors -> SolvidorError(SolvidorErrorType.NETWORK_ERROR, null, message, this)
    else -> SolvidorError(SolvidorErrorType.UNKNOWN_ERROR, null, message, this)
}

/**
 * Calls back with the error converted, or with UnexpectedNullValue when it is no Exception.
 */
fun invokeCallbackWithError(error: Any?, callback: (Exception) -> Unit) = error.invokeWith(callback)

/**
 * This overload is for callbacks that also take a value of type T; it forwards to the same
 * imported helper as the one above.
 */
fun <T> invokeCallbackWithError(error: Any?, callback: (Exception, T?) -> Unit) = error.invokeWith(callback)

/**
 * toSolvidorError reports this and NoCallFound as INTERNAL_ERROR, with the code given here as the
 * SolvidorError code.
 */
class UnexpectedNullValue : InternalError(
    code = "internal:error:unexpected_null_value",
    message = "Unexpected null value"
)

class NoCallFound : InternalError(
    code = "internal:error:no_call_found",
    message = "No call found"
)

/**
 * toSolvidorError reports this and NoAnswerFound as MEDIA_ERROR, and keeps the code as the
 * SolvidorError code.
 */
class NoOfferFound : MediaClientError(
    code = "media:error:no_offer_found",
    message = "No offer SDP found"
)

class NoAnswerFound : MediaClientError(
    code = "media:error:no_answer_found",
    message = "No answer SDP found"
)
