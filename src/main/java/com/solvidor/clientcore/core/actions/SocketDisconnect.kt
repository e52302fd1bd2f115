/*
 * A stateless socket action; as an object, it is a single shared instance.
 */
package com.solvidor.clientcore.core.actions

object SocketDisconnect : SocketActions
