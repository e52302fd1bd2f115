/*
 * Declares the logging contract: two abstract log overloads, one taking a ready string and one
 * taking a lambda that builds the message, plus withTopic. Each level shortcut has a default body
 * that fixes the LoggingLevel and forwards to the matching log overload, so an implementer
 * supplies only the two log methods and withTopic.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.LoggingLevel

public interface ILoggerAdapter {
    public fun log(logLevel: LoggingLevel, topic: Topic, message: String, throwable: Throwable?)

    /**
     * The message lambda comes last so callers can use trailing-lambda syntax, such as d(topic) {
     * "..." }. Implementations decide whether and when the lambda runs.
     */
    public fun log(
        logLevel: LoggingLevel,
        topic: Topic,
        throwable: Throwable?,
        message: () -> String,
    )

    public fun withTopic(topic: Topic): TopicLoggerAdapter

    /**
     * The string shortcuts default throwable to null, so e(topic, "failed") logs at Error with no
     * throwable.
     */
    public fun v(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Verbose, topic, message, throwable)

    public fun d(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Debug, topic, message, throwable)

    public fun i(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Info, topic, message, throwable)

    public fun w(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Warn, topic, message, throwable)

    public fun e(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Error, topic, message, throwable)

    public fun a(
        topic: Topic,
        message: String,
        throwable: Throwable? = null,
    ): Unit = log(LoggingLevel.Assert, topic, message, throwable)

    /**
     * The lambda shortcuts put throwable before the lambda. To attach a throwable while still
     * using a trailing lambda, pass it positionally, as in w(topic, ex) { "..." }.
     */
    public fun v(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Verbose, topic, throwable, message)

    public fun d(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Debug, topic, throwable, message)

    public fun i(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Info, topic, throwable, message)

    public fun w(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Warn, topic, throwable, message)

    public fun e(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Error, topic, throwable, message)

    public fun a(
        topic: Topic,
        throwable: Throwable? = null,
        message: () -> String,
    ): Unit = log(LoggingLevel.Assert, topic, throwable, message)
}
