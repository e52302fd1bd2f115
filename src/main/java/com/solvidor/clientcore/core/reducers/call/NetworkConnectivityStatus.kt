/*
 * Lists the three connectivity states a NetworkChange event can carry.
 */
package com.solvidor.clientcore.core.reducers.call

enum class NetworkConnectivityStatus {
    Connected,
    Disconnected,
    Connecting
}
