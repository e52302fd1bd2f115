/*
 * Holds the client's session and socket state as one mutable record that reducers change in place.
 * Each overload of update takes one action or event and rewrites only the fields that action
 * concerns, then returns the same instance so calls can be chained. Session progress is kept as a
 * StateTransition. A connect request moves it to pending under a request uuid, and later success,
 * failure, timer or socket events resolve or fail it. Socket status updates also drive retry
 * bookkeeping and turn an active session inactive with a reason drawn from how the socket closed.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.core.actions.AuthorizationError
import com.solvidor.clientcore.core.actions.AuthorizationErrorEvent
import com.solvidor.clientcore.core.actions.DeleteSession
import com.solvidor.clientcore.core.actions.MemberInvitedEvent
import com.solvidor.clientcore.core.actions.MemberJoinedEvent
import com.solvidor.clientcore.core.actions.MetricsSuccessfullySent
import com.solvidor.clientcore.core.actions.SessionEmptyTokenError
import com.solvidor.clientcore.core.actions.SessionExpiredTokenError
import com.solvidor.clientcore.core.actions.SessionExpiredTokenEvent
import com.solvidor.clientcore.core.actions.SessionInvalidError
import com.solvidor.clientcore.core.actions.SessionInvalidEvent
import com.solvidor.clientcore.core.actions.SessionInvalidTokenError
import com.solvidor.clientcore.core.actions.SessionInvalidTokenEvent
import com.solvidor.clientcore.core.actions.SessionMaxOpenEvent
import com.solvidor.clientcore.core.actions.SessionMaxOpenSessions
import com.solvidor.clientcore.core.actions.SessionSocketTransportError
import com.solvidor.clientcore.core.actions.SessionStatus
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.actions.SessionTimeoutError
import com.solvidor.clientcore.core.actions.SessionTimerEvent
import com.solvidor.clientcore.core.actions.SocketConnect
import com.solvidor.clientcore.core.actions.SocketConnectEmptyTokenError
import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.SocketConnectionStatusWrapper
import com.solvidor.clientcore.core.actions.SocketSetSession
import com.solvidor.clientcore.core.actions.SocketStatus
import com.solvidor.clientcore.core.api.SessionErrorReason
import com.solvidor.clientcore.core.generateTimeStamp
import com.solvidor.clientcore.utils.StateTransition
import com.solvidor.clientcore.utils.toFailed
import com.solvidor.clientcore.utils.toMaskedString
import com.solvidor.clientcore.utils.toPending
import com.solvidor.clientcore.utils.toResolved

/**
 * Defaults describe a fresh client: the session is resolved as None with no request id, the socket
 * is Disconnected with no timestamp, and the retry data, failure reason, token and application id
 * are all null. Fields are var, so every update mutates this object rather than copying it.
 */
internal data class SessionState(
    var sessionStatus: StateTransition<SessionStatus> = StateTransition.Resolved(
        SessionStatus.None,
        null
    ),
    var connectionStatus: SocketConnectionStatusWrapper = SocketConnectionStatusWrapper(
        SocketConnectionStatus.Disconnected,
        null
    ),
    var timeOfFirstRetry: Number? = null,
    var retryNumber: Int? = null,
    var reason: SocketConnectionFailedReason? = null,
    var token: String? = null,
    var applicationId: String? = null
) {
    override fun toString(): String {
        // Every field, token included, is passed through toMaskedString instead of the default
        // data class rendering, so log output goes through the masking helper.
        return toMaskedString(mapOf(
            "sessionStatus" to sessionStatus.toString(),
            "connectionStatus" to connectionStatus.toString(),
            "timeOfFirstRetry" to timeOfFirstRetry.toString(),
            "retryNumber" to retryNumber.toString(),
            "reason" to reason.toString(),
            "token" to token.toString(),
            "applicationId" to applicationId.toString()
        ))
    }

    fun update(
        action: SocketConnect,
        uuid: String
    ): SessionState {
        // A placeholder Active status with empty strings is used as the pending value, and the
        // uuid is stored as the transition's request id. SessionTimerEvent later compares against
        // that id.
        sessionStatus =
            sessionStatus.toPending(
                SessionStatus.Active("", SessionUser("", ""), null, ""),
                uuid
            )
        token = action.token
        return this
    }

    fun update(
        action: SocketConnectEmptyTokenError,
        uuid: String
    ): SessionState {
        // The state goes through pending with a None value under the uuid before it is failed. The
        // result is a failed SessionEmptyTokenError transition, produced by the same two helpers
        // as a normal request.
        sessionStatus =
            sessionStatus.toPending(
                SessionStatus.None,
                uuid
            )
        sessionStatus =
            sessionStatus.toFailed(
                SessionEmptyTokenError()
            )
        return this
    }

    fun update(action: MetricsSuccessfullySent): SessionState {
        // Both retry fields are overwritten with the action's values, including null, so they
        // replace whatever reconnect handling had recorded.
        timeOfFirstRetry = action.timeOfFirstRetry
        retryNumber = action.retryNumber
        return this
    }

    fun update(action: SocketStatus): SessionState {
        if (action.status == SocketConnectionStatus.Disconnected) {
            // A pending request fails with a transport error unless the client closed the socket
            // itself. A transition that is neither pending nor resolved keeps its session status,
            // and only the connection status is updated.
            if (sessionStatus is StateTransition.Pending) {
                if (action.reason != SocketConnectionFailedReason.ClientDisconnected) {
                    sessionStatus =
                        sessionStatus.toFailed(
                            SessionSocketTransportError()
                        )
                }
            } else if (sessionStatus is StateTransition.Resolved) {
                when {
                    // The first branch takes any resolved session with a real id. For such a
                    // session, a ClientDisconnected reason is not recorded in reason, because the
                    // second branch is never evaluated.
                    sessionStatus.value.id != "" && sessionStatus.value.id != null -> {
                        // If the socket was already reconnecting when it disconnected, the session
                        // becomes inactive with TransportClosed, whatever the reason.
                        if (connectionStatus.state == SocketConnectionStatus.Reconnecting) {
                            sessionStatus = StateTransition.Resolved(
                                SessionStatus.Inactive(
                                    null,
                                    null,
                                    SessionErrorReason.TransportClosed
                                ),
                                null
                            )
                        }
                        // When the socket was Connected, the disconnect reason picks the inactive
                        // reason. Any reason not listed leaves the session status unchanged.
                        if (connectionStatus.state == SocketConnectionStatus.Connected) {
                            // A server-side disconnect is reported as an expired token.
                            when (action.reason) {
                                SocketConnectionFailedReason.ServerDisconnected -> {
                                    sessionStatus =
                                        StateTransition.Resolved(
                                            SessionStatus.Inactive(
                                                null,
                                                null,
                                                SessionErrorReason.TokenExpired
                                            ),
                                            null
                                        )
                                }

                                SocketConnectionFailedReason.PingTimeout -> {
                                    sessionStatus =
                                        StateTransition.Resolved(
                                            SessionStatus.Inactive(
                                                null,
                                                null,
                                                SessionErrorReason.PingTimeout
                                            ),
                                            null
                                        )
                                }

                                SocketConnectionFailedReason.ClientNetworkError -> {
                                    sessionStatus =
                                        StateTransition.Resolved(
                                            SessionStatus.Inactive(
                                                null,
                                                null,
                                                SessionErrorReason.TransportClosed
                                            ),
                                            null
                                        )
                                }

                                else -> {}
                            }
                        }
                    }
                    // This branch is reached only when the resolved session's id is empty or null.
                    // Only a client-initiated disconnect is remembered here, and
                    // SessionSuccessEvent clears it again.
                    action.status == SocketConnectionStatus.Disconnected
                            && action.reason == SocketConnectionFailedReason.ClientDisconnected
                        -> {
                        reason = SocketConnectionFailedReason.ClientDisconnected
                    }
                }
            }
        } else if (action.status == SocketConnectionStatus.Reconnecting) {
            // Each Reconnecting status replaces retryNumber. timeOfFirstRetry is set only while it
            // is null, so across retries 1, 2 and 3 it keeps the timestamp of the first.
            connectionStatus =
                SocketConnectionStatusWrapper(
                    SocketConnectionStatus.Reconnecting,
                    generateTimeStamp()
                )
            retryNumber = action.retryNumber
            if (timeOfFirstRetry == null) {
                timeOfFirstRetry = action.timestamp
            }
        }
        // Every socket status, whatever the branch above, ends with the connection status set to
        // the action's status and a new timestamp.
        connectionStatus = SocketConnectionStatusWrapper(action.status, generateTimeStamp())
        return this
    }

    fun update(event: SessionSuccessEvent): SessionState {
        // A successful session clears any remembered client-disconnect reason.
        reason = null
        // The pending placeholder is replaced by the server's session id, the user id and name,
        // and the api key.
        sessionStatus =
            sessionStatus.toResolved(
                SessionStatus.Active(
                    event.body.id,
                    SessionUser(event.body.user_id, event.body.name),
                    null,
                    event.body.api_key
                )
            )
        return this
    }

    fun update(action: SessionTimerEvent): SessionState {
        // Only a timer for the request still pending fails it. If a connect with uuid "a" is
        // followed by one with uuid "b", the timer from "a" finds requestId "b" and changes
        // nothing.
        if (sessionStatus is StateTransition.Pending
            && sessionStatus.requestId == action.originalAction.meta.uuid
        ) {
            sessionStatus =
                sessionStatus.toFailed(
                    SessionTimeoutError()
                )
        }
        return this
    }

    fun update(action: SessionInvalidEvent): SessionState {
        // This and the next four handlers fail the current transition without checking whether it
        // is pending or which request it belongs to.
        sessionStatus =
            sessionStatus.toFailed(
                SessionInvalidError()
            )
        return this
    }

    fun update(action: SessionInvalidTokenEvent): SessionState {
        sessionStatus =
            sessionStatus.toFailed(
                SessionInvalidTokenError()
            )
        return this
    }

    fun update(action: AuthorizationErrorEvent): SessionState {
        sessionStatus =
            sessionStatus.toFailed(
                AuthorizationError()
            )
        return this
    }

    fun update(action: SessionExpiredTokenEvent): SessionState {
        sessionStatus =
            sessionStatus.toFailed(
                SessionExpiredTokenError()
            )
        return this
    }

    fun update(action: SessionMaxOpenEvent): SessionState {
        sessionStatus =
            sessionStatus.toFailed(
                SessionMaxOpenSessions()
            )
        return this
    }

    fun update(action: DeleteSession): SessionState {
        // Logging out drops the token and resets the session to resolved None. The connection,
        // retry and applicationId fields are left as they were.
        token = null
        sessionStatus = StateTransition.Resolved(
            SessionStatus.None,
            null
        )
        return this
    }

    fun update(action: SocketSetSession): SessionState {
        // The token is replaced without touching the session status, unlike SocketConnect, which
        // also starts a pending request.
        token = action.token
        return this
    }

    fun update(action: MemberInvitedEvent): SessionState {
        // Invite and join events both overwrite applicationId, so the latest event of either kind
        // decides its value.
        applicationId = action.application_id
        return this
    }

    fun update(action: MemberJoinedEvent): SessionState {
        applicationId = action.application_id
        return this
    }
}
