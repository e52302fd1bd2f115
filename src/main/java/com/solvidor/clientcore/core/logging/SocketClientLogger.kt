/*
 * Decorates a SocketClient: each method call is logged at info level under the websocket client
 * topic and then forwarded to the wrapped client with the same arguments and callbacks. Setting a
 * delegate puts a logging wrapper around it, so socket callbacks to that delegate go through the
 * same logger. Session ids and tokens are replaced by fixed placeholder text in these messages.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.middlewares.ws.SocketClient
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate

internal class SocketClientLogger(
    private val client: SocketClient,
    logger: LoggerAdapter
) : SocketClient {
    private val logger = logger.withTopic(Topic.Ws.Client)

    /**
     * The getter returns what the wrapped client holds, which after a non-null set is the
     * SocketClientDelegateLogger wrapper and not the value passed in. Setting null clears the
     * client's delegate without wrapping.
     */
    override var delegate: SocketClientDelegate?
        get() = client.delegate
        set(value) {
            logger.i { "setSocketClientDelegate() params: $value" }
            // Wrap the delegate so that socket callbacks get logged too
            client.delegate = value?.let { SocketClientDelegateLogger(value, logger) }
        }

    override fun emit(type: String, msg: Map<String, Any?>?, callback: (error: Exception?, msg: String?) -> Unit) {
        logger.i { "emit() $type $msg" }
        client.emit(type, msg, callback)
    }

    override fun startVerifyResponseTimer(milliseconds: Number, callback: () -> Unit) {
        logger.i { "startVerifyResponseTimer() $milliseconds" }
        client.startVerifyResponseTimer(milliseconds, callback)
    }

    override fun setConnectParamsSocketConfig(sessionId: String, token: String) {
        // The placeholders are literal text, so neither value reaches the log.
        logger.i { "setConnectParamsSocketConfig() sessionId: <sessionId>, token: <token>" }
        client.setConnectParamsSocketConfig(sessionId, token)
    }

    override fun setSocketSessionId(sessionId: String) {
        logger.i { "setSocketSessionId() sessionId: <sessionId>" }
        client.setSocketSessionId(sessionId)
    }

    override fun setSocketToken(token: String) {
        logger.i { "setSocketToken() token: <token>" }
        client.setSocketToken(token)
    }

    override fun connect(
        host: String, path: String, reconnectionAttempts: Number, reconnectionDelay: Number,
        randomizationFactor: Number, token: String, sessionId: String?, query: String
    ) {
        // Token and query are left out of this message, while sessionId is printed as given,
        // including null.
        logger.i {
            "connect() session_id:$sessionId host: $host path: $path reconnectionAttempts: $reconnectionAttempts reconnectionDelay: $reconnectionDelay randomizationFactor: $randomizationFactor "
        }
        client.connect(
            host, path, reconnectionAttempts, reconnectionDelay,
            randomizationFactor, token, sessionId, query
        )
    }

    override fun disconnect() {
        logger.i { "disconnect()" }
        client.disconnect()
    }
}
