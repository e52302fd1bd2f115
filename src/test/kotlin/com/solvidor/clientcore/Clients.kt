package com.solvidor.clientcore

import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.CoreClientWithMedia
import com.solvidor.clientcore.core.api.LoggingLevel
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.logging.LoggerAdapter
import com.solvidor.clientcore.core.reducers.SetConfig
import com.solvidor.clientcore.stubs.BackendStub
import com.solvidor.clientcore.stubs.MediaStub
import com.solvidor.clientcore.stubs.StubSocket

/** A client as a caller builds it, on the backend stand-in, with the configuration dispatched. */
class TestClient(val backend: BackendStub, val media: MediaStub? = null) {
    val socket: StubSocket = backend.socket()
    val client: CoreClient = CoreClient.Builder()
        .logger(LoggerAdapter(LoggingLevel.Error, emptyList()))
        .http(backend)
        .socket(socket)
        .let { builder -> media?.let { builder.build(it) } ?: builder.build() }
    /**
     * The cast throws for a client built without media.
     */
    val voice: CoreClientWithMedia get() = client as CoreClientWithMedia

    init {
        // The configuration is dispatched once, at construction, before any signIn.
        client.dispatch(config(backend))
    }

    /** Creates a session for a new user of this name and returns the session id. */
    fun signIn(name: String): String = await { cb -> client.createSession(backend.addUser(name), null, cb) }!!
}

fun config(backend: BackendStub) = SetConfig(
    wsHost = backend.wsHost, wsPath = "/v2/rtc", httpHost = backend.host, enableWsInvites = true,
    osFamily = "test", osRevision = "1", sdkName = "core", rtcStatsTelemetry = false,
    autoReconnectMedia = false, enableNoiseSuppression = false,
)

/** Runs a call and returns the value it calls back with, or throws the error it calls back with. */
fun <T> await(call: (cb: (Exception?, T?) -> Unit) -> Unit): T? = result(call).getOrThrow()

/** Runs a call and returns what it called back with as a Result; fails if it does not call back. */
fun <T> result(call: (cb: (Exception?, T?) -> Unit) -> Unit): Result<T?> {
    val latch = java.util.concurrent.CountDownLatch(1)
    var outcome: Result<T?>? = null
    // outcome is set before countDown, so the read after await sees it.
    call { e, v -> outcome = if (e != null) Result.failure(e) else Result.success(v); latch.countDown() }
    // Waits 15 seconds at most. Without a callback, check throws IllegalStateException.
    check(latch.await(15, java.util.concurrent.TimeUnit.SECONDS)) { "no callback" }
    return outcome!!
}

/** Runs a call whose callback takes only an error, and throws the error it answers with. */
fun done(call: (cb: (Exception?) -> Unit) -> Unit) = await<Unit> { cb -> call { e -> cb(e, Unit) } }

/** Runs a call that answers with an error or null, and returns that error. */
fun outcome(call: ((Exception?) -> Unit) -> Unit) = result<Unit> { cb -> call { e -> cb(e, null) } }.exceptionOrNull() as Exception?

/** The code of the error that a call's outcome holds. */
fun errorCode(outcome: Result<*>) = (outcome.exceptionOrNull() as SolvidorError).code

/** The code of the error a call answers with. */
fun errorCode(call: ((Exception?) -> Unit) -> Unit) = (outcome(call) as SolvidorError).code
