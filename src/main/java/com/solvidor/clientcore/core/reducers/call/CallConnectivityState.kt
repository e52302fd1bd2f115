/*
 * Lists four connectivity phases; only Reconnecting carries data, a retry count defaulting to
 * zero.
 */
package com.solvidor.clientcore.core.reducers.call

sealed interface CallConnectivityState {
    object New : CallConnectivityState
    object Connected : CallConnectivityState
    data class Reconnecting(val retryCount: Int = 0) : CallConnectivityState
    object Disconnected : CallConnectivityState
}
