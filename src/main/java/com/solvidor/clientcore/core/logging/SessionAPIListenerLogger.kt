/*
 * Wraps a SessionListener so that each of its three callbacks is logged on the given topic logger
 * and then forwarded unchanged to the wrapped listener.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.api.SessionListener

internal class SessionAPIListenerLogger(
    private val listener: SessionListener,
    private val logger: TopicLoggerAdapter,
) : SessionListener {

    override fun onReconnecting() {
        logger.i { "onReconnecting()" }
        listener.onReconnecting()
    }

    override fun onReconnection() {
        logger.i { "onReconnection()" }
        listener.onReconnection()
    }

    override fun onSessionError(reason: SessionErrorReason) {
        // Errors log at error level with the reason's name, while reconnect events log at info
        // level.
        logger.e { "onSessionError() params: ${reason.name}" }
        listener.onSessionError(reason)
    }
}
