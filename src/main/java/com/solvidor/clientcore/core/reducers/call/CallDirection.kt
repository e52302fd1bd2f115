/*
 * Defines two call directions, outbound and inbound, written in lowercase.
 */
package com.solvidor.clientcore.core.reducers.call

enum class CallDirection {
    outbound, inbound
}
