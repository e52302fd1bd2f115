package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * The reason for a call being hung up.
 */
@CustomExportEnum
public enum class HangupReason {
    /**
     * The remote party has declined the call.
     */
    remoteReject,

    /**
     * The remote party has hung up the call.
     */
    remoteHangup,

    /**
     * The remote party did not answer the call within a specific time frame.
     */
    remoteNoAnswerTimeout,

    /**
     * The local party has hung up the call.
     */
    localHangup,

    /**
     * The call was hung up due to a media timeout.
     */
    mediaTimeout
}
