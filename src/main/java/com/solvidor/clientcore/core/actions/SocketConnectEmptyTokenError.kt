/*
 * A stateless socket action; as an object, every use is the same instance.
 */
package com.solvidor.clientcore.core.actions

object SocketConnectEmptyTokenError : SocketActions
