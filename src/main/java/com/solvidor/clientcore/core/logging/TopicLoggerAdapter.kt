/*
 * Binds one fixed topic to a logger so callers can log without passing the topic each time. Every
 * ILoggerAdapter member is delegated to the wrapped adapter, and the added overloads forward to
 * its topic-taking methods.
 */
package com.solvidor.clientcore.core.logging

/**
 * The topic is set once per instance and cannot be changed.
 */
class TopicLoggerAdapter(
    private val topic: Topic,
    loggerAdapter: LoggerAdapter,
): ILoggerAdapter by loggerAdapter {

    // Topic convenience functions
    fun v(message: String, throwable: Throwable? = null) =
        v(topic, message, throwable)
    /**
     * Throwable defaults to null, so d("ready") logs a message with no throwable.
     */
    fun d(message: String, throwable: Throwable? = null) =
        d(topic, message, throwable)
    fun i(message: String, throwable: Throwable? = null) =
        i(topic, message, throwable)
    fun w(message: String, throwable: Throwable? = null) =
        w(topic, message, throwable)
    fun e(message: String, throwable: Throwable? = null) =
        e(topic, message, throwable)
    fun a(message: String, throwable: Throwable? = null) =
        a(topic, message, throwable)

    // Message-last functions
    fun v(throwable: Throwable? = null, message: () -> String) =
        v(topic, throwable, message)
    /**
     * The lambda is passed on without being invoked here, so building the text is left to the
     * delegate. A trailing lambda such as d { "count=$n" } selects this overload rather than the
     * String one.
     */
    fun d(throwable: Throwable? = null, message: () -> String) =
        d(topic, throwable, message)
    fun i(throwable: Throwable? = null, message: () -> String) =
        i(topic, throwable, message)
    fun w(throwable: Throwable? = null, message: () -> String) =
        w(topic, throwable, message)
    fun e(throwable: Throwable? = null, message: () -> String) =
        e(topic, throwable, message)
    fun a(throwable: Throwable? = null, message: () -> String) =
        a(topic, throwable, message)
}
