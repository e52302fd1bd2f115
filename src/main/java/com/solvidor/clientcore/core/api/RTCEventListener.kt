package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.RTCHangup

/**
 * Interface for listening to RTC (Real-Time Communication) events.
 */
public interface RTCEventListener {
    /**
     * Called when an RTC answer is received.
     */
    public fun onRTCAnswer() {}
    /**
     * Called when an RTC can be answered.
     */
    public fun onRTCAnswered() {}

    /**
     * Called when an RTC hangup event is received.
     * @param conversationId The ID of the conversation associated with the call.
     * @param legId The ID of the leg associated with the call, if applicable.
     * @param hangup The hangup object containing details about the call.
     */
    public fun onRTCHangup(conversationId: String, legId: String?, hangup: RTCHangup) {}
    /**
     * Called when an RTC transfer event is received.
     * @param conversationId The ID of the conversation associated with the transfer.
     * @param legId The ID of the leg being transferred.
     */
    public fun onRTCTransfer(conversationId: String, legId: String) {}
    /**
     * Called when the status of a leg is updated.
     * @param legId The ID of the leg whose status is being updated.
     * @param fromUserId The ID of the user who initiated the status update.
     * @param status The new status of the leg.
     */
    public fun onLegStatusUpdate(conversationId: String?, legId: String, fromUserId: String, status: String) {}
}
