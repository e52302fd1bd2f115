/*
 * An Actionable emitted on the socket; implementers override encode and eventName, whose defaults
 * return empty values.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

interface SocketEmitAction : Actionable {
    fun encode(): Map<String, String> = mapOf()
    fun eventName() = ""
}
