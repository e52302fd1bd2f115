/*
 * Holds compile-time constants for the call flow: timer and reconnection retry values, and the
 * reason code and text for each way a call can end. The reasons are grouped by party (caller or
 * callee) and by channel (member-left, dispatch, RTC hangup, SIP hangup). Limits for custom
 * loggers and event filtering come last.
 */
package com.solvidor.clientcore.core

object StaticConfig {
    /**
     * These are const val, so each value is inlined where it is used, and changing one needs every
     * dependent module rebuilt.
     */
    const val SessionCreateTimeout = 5000
    const val MediaTimeout = 10000
    const val CallCleanUpTimeout = 500
    const val RTCStatsTimer = 1000
    const val CallReconnectionRetryInterval = 3000
    /**
     * This is an attempt count, unlike the durations around it.
     */
    const val CallReconnectionRetryLimit = 5
    /**
     * Each Code constant has a Text constant with the same prefix, so keep the two paired when
     * adding or editing a reason.
     */
    const val noAnswerMediaTimeoutMemberLeftCallerReasonCode = "local_cancel"
    const val noAnswerMediaTimeoutMemberLeftCallerReasonText = "cancelled"
    const val noAnswerRingTimeoutMemberLeftCallerReasonCode = "ring_timer"
    const val noAnswerRingTimeoutMemberLeftCallerReasonText = "timeout"
    const val remoteNoAnswerMemberLeftCalleeReasonCode = "remote_no_answer"
    const val remoteNoAnswerMemberLeftCalleeReasonText = "unanswered"
    const val rejectMemberLeftReasonCode = "remote_rejected"
    const val rejectMemberLeftReasonText = "rejected"
    const val rejectMemberLeftDispatchReasonCode = "REMOTE_REJECT"
    const val rejectMemberLeftDispatchReasonText = "call-rejected-by-callee"
    /**
     * Hangup reasons on the RTC and SIP channels also carry a SIP status code. Normal clearing and
     * media timeout share LOCAL_HANGUP with 200, and both cancel cases use 487.
     */
    const val normalClearingRTCHangupReasonCode = "LOCAL_HANGUP"
    const val normalClearingRTCHangupReasonText = "Call answered, terminated by FS, [Hangup-Cause=NORMAL_CLEARING]"
    const val normalClearingRTCHangupReasonSipCode = 200
    const val noAnswerMediaTimeoutRTCHangupCalleeReasonCode = "LOCAL_CANCEL"
    const val noAnswerMediaTimeoutRTCHangupCalleeReasonText = "Call cancelled, terminated by FS, [Hangup-Cause=NO_ANSWER]"
    const val noAnswerMediaTimeoutRTCHangupCalleeReasonSipCode = 487
    const val noAnswerRingTimeoutRTCHangupCalleeReasonCode = "RING_TIMER"
    const val noAnswerRingTimeoutRTCHangupCalleeReasonText = "Call cancelled before answer, after ring timeout, [Hangup-Cause=NORMAL_CLEARING]"
    const val noAnswerRingTimeoutRTCHangupCalleeReasonSipCode = 487
    const val rejectedRTCHangupCalleeReasonCode = "REMOTE_REJECTED"
    const val rejectedRTCHangupCalleeReasonText = "Call cancelled, terminated by FS, [Hangup-Cause=CALL_REJECTED]"
    const val rejectedRTCHangupCalleeReasonSipCode = 403
    const val mediaTimeoutRTCHangupCalleeReasonCode = "LOCAL_HANGUP"
    const val mediaTimeoutRTCHangupCalleeReasonText = "Call answered, terminated by FS, [Hangup-Cause=MEDIA_TIMEOUT]"
    const val mediaTimeoutRTCHangupCalleeReasonSipCode = 200
    const val remoteNoAnswerSipHangupCalleeReasonCode = "REMOTE_NO_ANSWER"
    const val remoteNoAnswerSipHangupCalleeReasoText = "Call refused, callee currently unavailable, [Hangup-Cause=NO_USER_RESPONSE]"
    const val remoteNoAnswerSipHangupCalleeReasonSipCode = 480
    const val MAX_NUM_CUSTOM_LOGGERS = 10
    const val INCLUDE_DELETED_EVENTS = false
    const val EVENTS_FILTER_GROUP = "ChatEvents"
    const val EVENTS_FILTER_GROUP_VERSION = 3
}
