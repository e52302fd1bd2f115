/*
 * Closed set of call leg states. Every state except None carries a non-null leg id, and Completed
 * also keeps the hangup reason.
 */
package com.solvidor.clientcore.core.conversation

internal sealed class LegState {

    /**
     * Nullable only so that None can report no id.
     */
    abstract val id: String?

    object None : LegState() {
        override val id: String? = null
    }

    /**
     * Internal constructors limit creation of these states to this module. Completed has no such
     * limit.
     */
    data class Prewarm internal constructor(
        override val id: String,
    ) : LegState()

    data class Started internal constructor(
        override val id: String,
    ) : LegState()

    data class Ringing internal constructor(
        override val id: String,
    ) : LegState()

    data class Answered internal constructor(
        override val id: String,
    ) : LegState()

    data class Completed(
        override val id: String,
        val hangupReason: RTCHangupReason,
    ) : LegState()
}
