/*
 * SessionConnectError subtype whose default code and message strings are also passed up to the
 * parent constructor.
 */
package com.solvidor.clientcore.core.actions

data class SessionMaxOpenSessions(
    override val code: String = "session:error:max-open-sessions-permitted",
    override val message: String = "The maximum amount of open sessions has been established. Please delete them by logging out and try again."
) : SessionConnectError(code, message)
