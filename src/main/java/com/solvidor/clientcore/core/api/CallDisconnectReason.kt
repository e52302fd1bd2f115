package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * Enum representing various reasons for disconnecting a call.
 *
 * Currently, only [networkChange] is defined.
 */
@CustomExportEnum
enum class CallDisconnectReason {
    /**
     * Indicates that the call was disconnected due to a change in the network.
     */
    networkChange;
}
