/*
 * Carries a new network connectivity status as a MediaEvent identified by id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.reducers.call.NetworkConnectivityStatus

data class NetworkChange(
    override val id: String,
    val networkConnectivityStatus: NetworkConnectivityStatus
) : MediaEvent
