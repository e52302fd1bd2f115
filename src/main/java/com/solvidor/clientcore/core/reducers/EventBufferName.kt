/*
 * Supplies the buffer key for events that have no cid.
 */
package com.solvidor.clientcore.core.reducers

object EventBufferName {
    const val DEFAULT = "default"
}
