package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

/**
 * Causes of call disconnection that can be indicated.
 */
@Serializable
public enum class CallCompleteReason {

    /** Local has hung up */
    LocalHangup,

    /** Local has cancelled the call */
    LocalCancel,

    /** Remote end has hung up */
    RemoteHangup,

    /** Max length of call timer expired */
    MaxLength,

    /** Remote has not answered in the ring timeout period */
    RingTimeout,

    /** Call has failed */
    Failed,

    /** Reason is unknown */
    Unknown
}
