package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.actions.SessionNoActiveSessionError
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.reducers.SessionReducer
import com.solvidor.clientcore.core.reducers.SessionUser
import com.solvidor.clientcore.redux.Store

/**
 * Used to retrieve the user of the active session.
 * If there is no active session, [callback] receives a [SessionNoActiveSessionError] and null is returned.
 */
public fun <T> Store.getSessionUserOrError(callback: (Exception, T?) -> Unit): SessionUser? {
    val sessionState = getState(SessionReducer::class)
    return when (val sessionStatus = sessionState.sessionStatus.value) {
        is SessionStatus.Active -> sessionStatus.user
        else -> {
            // Any state other than Active, including a pending or ended session, is reported as an
            // error rather than as a missing user.
            invokeCallbackWithError(SessionNoActiveSessionError(), callback)
            // Callers must check for null and stop, since the callback has already received the
            // error.
            null
        }
    }
}

/**
 * Used to retrieve the user of the active session, or null after passing the error to [callback].
 */
public fun Store.getSessionUserOrError(callback: (Exception) -> Unit): SessionUser? =
    getSessionUserOrError<Any?> { err, _ -> callback(err) }

/**
 * Same as [Store.getSessionUserOrError], with the store passed as an argument.
 */
@JvmName("getSessionUserOrErrorFrom")
public fun <T> getSessionUserOrError(store: Store, callback: (Exception, T?) -> Unit): SessionUser? =
    store.getSessionUserOrError(callback)

@JvmName("getSessionUserOrErrorFrom")
public fun getSessionUserOrError(store: Store, callback: (Exception) -> Unit): SessionUser? =
    store.getSessionUserOrError(callback)
