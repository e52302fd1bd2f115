/*
 * Decorates a SocketClientDelegate so that each socket event it receives is logged before being
 * passed unchanged to the wrapped delegate. Raw events log only their event field at verbose
 * level. Connection status changes log at debug level with the status, the optional failure
 * reason, the timestamp and the optional retry number.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate

internal class SocketClientDelegateLogger(
    private val delegate: SocketClientDelegate,
    private val logger: TopicLoggerAdapter,
) : SocketClientDelegate {

    override fun didReceiveNewSocketEvent(
        event: UnknownSocketEvent
    ) {
        logger.v { "didReceiveNewSocketEvent() params: ${event.event}" }
        delegate.didReceiveNewSocketEvent(event)
    }

    override fun didReceiveNewSocketConnectionStatusEvent(
        type: SocketConnectionStatus,
        reason: SocketConnectionFailedReason?,
        timestamp: Number,
        retryNumber: Int?,
    ) {
        // The reason and retryNumber parameters are nullable, so a status that has no failure
        // reason shows "null" in that position of the message.
        logger.d {
            "didReceiveNewSocketConnectionStatusEvent() params: " +
                    "${type.name} ${reason?.name} $timestamp $retryNumber"
        }

        delegate.didReceiveNewSocketConnectionStatusEvent(
            type, reason, timestamp, retryNumber
        )
    }
}
