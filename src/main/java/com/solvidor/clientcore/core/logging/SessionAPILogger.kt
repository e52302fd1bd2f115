/*
 * Decorates a SessionAPI by logging each call on the session API topic before passing it to the
 * wrapped API, with the token always masked as "<token>". Callbacks are wrapped by callbackLogger1
 * or callbackLogger2, which are given this logger and the method name. A listener set through
 * setSessionListener is wrapped in SessionAPIListenerLogger, so its events are logged too.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.SessionListener

class SessionAPILogger(
    private val api: SessionAPI,
    logger: LoggerAdapter,
) : SessionAPI {

    /**
     * The topic logger is derived once at construction, so the calls and the wrapped listener all
     * log under the same topic.
     */
    private val logger = logger.withTopic(Topic.Api.Session)

    override fun createSession(
        token: String,
        sessionId: String?,
        callback: (error: Exception?, sessionId: String?) -> Unit
    ) {
        // A null sessionId is printed as "null" in the message.
        logger.i { "createSession() params: <token>, $sessionId" }
        api.createSession(token, sessionId, callbackLogger2(callback, logger, "createSession"))
    }

    override fun deleteSession(callback: (error: Exception?) -> Unit) {
        logger.i { "deleteSession()" }
        api.deleteSession(callbackLogger1(callback, logger, "deleteSession"))
    }

    override fun refreshSession(
        token: String,
        callback: (error: Exception?) -> Unit
    ) {
        logger.i { "refreshSession() params: <token>" }
        api.refreshSession(token, callbackLogger1(callback, logger, "refreshSession"))
    }

    override fun setSessionListener(listener: SessionListener) {
        logger.i { "setSessionListener() params: $listener" }
        api.setSessionListener(SessionAPIListenerLogger(listener, logger))
    }
}
