package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.utils.CustomExportEnum

/**
 * Represents the status of a leg in a call.
 * This enum is used to indicate the current status of a leg in a call, such as whether it is
 * ringing, answered, or completed.
 */
@CustomExportEnum
public enum class LegStatus {
    /** The leg is currently ringing (waiting to be answered). */
    ringing,
    /** The leg has been answered and is actively part of the call. */
    answered,
    /** The leg has completed its part of the call and is no longer active. */
    completed
}
