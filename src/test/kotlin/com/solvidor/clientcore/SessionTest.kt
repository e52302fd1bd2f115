package com.solvidor.clientcore

import com.solvidor.clientcore.core.api.errors.SessionErrorCodes
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val backend = BackendStub()

    @Test
    fun createSessionGivesTheIssuedSessionIdOrTheSessionError() {
        val alice = TestClient(backend)
        val id = await<String> { cb -> alice.client.createSession(backend.addUser("alice"), null, cb) }
        assertEquals(alice.socket.sessionId, id)

        val stranger = TestClient(backend)
        val error = result<String> { cb -> stranger.client.createSession("unknown", null, cb) }.exceptionOrNull()
        assertEquals(SessionErrorCodes.INVALID_TOKEN, (error as SolvidorError).code)
    }
}
