/*
 * Checks how LoggerAdapter routes the client's log lines. Custom loggers made with
 * createSolvidorLogger receive only lines at or above their own level and, when given topics, only
 * lines of those topics, with the session token shown as <token>. Console output goes through
 * Kermit's global log writers at the default logging level, and WebRTC lines join only at Verbose.
 * A list of more than ten custom loggers makes the adapter's constructor throw. The Kermit test
 * changes process-wide writers and the default level, so it restores both in finally.
 */
package com.solvidor.clientcore

import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.api.ClientConfig
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.setDefaultLoggingLevel
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.logging.Topic
import com.solvidor.clientcore.core.logging.createSolvidorLogger
import com.solvidor.clientcore.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    private val backend = BackendStub()

    @Test
    fun customLoggersGetTheClientsLinesForTheirTopicsAndLevelWithSecretsMasked() {
        // Collects the messages of the Info logger limited to two topics, so only lines of
        // Topic.Api.Session and Topic.Store.Action at Info or above land here.
        val session = mutableListOf<String>()
        // Collects the Verbose logger's messages with no topic filter; the asserts below expect
        // lines from several topics here.
        val all = mutableListOf<String>()
        val adapter = LoggerAdapter(LoggingLevel.Error, listOf(
            createSolvidorLogger("session", LoggingLevel.Info, listOf(Topic.Api.Session, Topic.Store.Action)) { _, _, m, _ -> session += m },
            createSolvidorLogger("all", LoggingLevel.Verbose) { _, _, m, _ -> all += m },
        ))
        val client = CoreClient.Builder().logger(adapter).http(backend).socket(backend.socket()).build()
        client.dispatch(config(backend))
        val token = backend.addUser("alice")
        val id = await<String> { cb -> client.createSession(token, null, cb) }
        result<User> { cb -> client.getUser("alice", cb) }

        // Exactly two lines reach the topic logger: the call's parameters and its callback, which
        // carries a null error and the issued session id.
        assertEquals(listOf("createSession() params: <token>, null", "createSession Callback - params: null, $id"), session)
        assertTrue(all.containsAll(session))
        assertTrue(all.any { "NEW ACTION - SocketConnect(token=<token>, sessionId=null)" in it })
        assertTrue(all.any { "Authorization=Bearer <token>" in it })
        // The raw token appears in no line, header lines included, so the masking applies to every
        // line the client writes.
        assertTrue(all.none { token in it })
    }

    @Test
    fun consoleWritesThroughKermitAtTheDefaultLevelAndWebRtcJoinsOnlyAtVerbose() {
        val written = mutableListOf<String>()
        // Kermit's writer list and the default logging level are global, so both are saved here
        // and put back in finally for the other tests.
        val writers = Logger.config.logWriterList
        val level = ClientConfig.loggingLevel
        Logger.setLogWriters(object : LogWriter() {
            override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
                // Keeps the tag's part before "::" and its last dotted segment, which turns a
                // Topic.Http.Client line into "Verbose SolvidorConsoleLogger client request".
                written += "$severity ${tag.substringBefore("::")} ${tag.substringAfterLast('.')} $message"
            }
        })
        try {
            setDefaultLoggingLevel(LoggingLevel.Verbose)
            // Each adapter is built after its default level is set, and the test relies on the
            // adapter using that level.
            val verbose = LoggerAdapter(customLoggers = emptyList())
            verbose.v(Topic.Http.Client, "request")
            verbose.v(Topic.Media.WebRtc, "ice")
            setDefaultLoggingLevel(LoggingLevel.Warn)
            val warn = LoggerAdapter(customLoggers = emptyList())
            warn.i(Topic.Http.Client, "below the level")
            // An Error line on the WebRTC topic still writes nothing at Warn, because only a
            // Verbose default adds the WebRTC writer.
            warn.e(Topic.Media.WebRtc, "no WebRTC logger")
            warn.w(Topic.Http.Client, "at the level")
        } finally {
            Logger.setLogWriters(writers)
            setDefaultLoggingLevel(level)
        }
        assertEquals(listOf(
            "Verbose SolvidorConsoleLogger client request",
            "Verbose SolvidorWebRTCLogger webrtc ice",
            "Warn SolvidorConsoleLogger client at the level",
        ), written)
    }

    @Test
    fun moreThanTenCustomLoggersFailWithCustomLoggersLimitReached() {
        // Eleven loggers that do nothing; the first ten are accepted, and the eleventh pushes the
        // list past the limit.
        val loggers = List(11) { createSolvidorLogger("logger$it") { _, _, _, _ -> } }
        LoggerAdapter(LoggingLevel.Error, loggers.take(10))
        val error = assertThrows(SolvidorError::class.java) { LoggerAdapter(LoggingLevel.Error, loggers) }
        assertEquals("internal:error:custom_loggers_limit_exceeded", error.code)
    }
}
