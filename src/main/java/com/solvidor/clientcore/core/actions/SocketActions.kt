package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * Actions that the socket connection middleware carries out on the SocketClient.
 */
sealed interface SocketActions : Actionable
