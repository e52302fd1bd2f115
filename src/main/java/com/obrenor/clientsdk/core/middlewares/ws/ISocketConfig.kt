/*
 * Read-only socket connection settings, implemented with defaults by SocketConfig, which makes
 * query mutable.
 */
package com.obrenor.clientsdk.core.middlewares.ws

/**
 * Socket config interface
 */
internal interface ISocketConfig{
    val query: String
    val path: String
    val forceNew: Boolean
    val transports: Array<String>
    val reconnection: Boolean
    /**
     * Typed as Number, so integer or fractional values both fit.
     */
    val reconnectionAttempts: Number
    val reconnectionDelay: Number
    val randomizationFactor: Number
}
