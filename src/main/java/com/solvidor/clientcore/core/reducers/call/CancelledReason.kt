/*
 * Lists four cancellation reasons, all prefixed Remote: answer, reject, cancel, timeout.
 */
package com.solvidor.clientcore.core.reducers.call

enum class CancelledReason {
    RemoteAnswer,
    RemoteReject,
    RemoteCancel,
    RemoteTimeout
}
