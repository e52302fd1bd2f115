package com.obrenor.clientsdk.core.middlewares.ws

/**
 * Socket Config model
 */
internal data class SocketConfig(override var query: String,
                                 override val path: String,
                                 override val forceNew: Boolean = true,
                                 override val transports: Array<String> = arrayOf("websocket"),
                                 override val reconnection: Boolean = true,
                                 override val reconnectionAttempts: Number = 5,
                                 override val reconnectionDelay: Number = 5,
                                 override val randomizationFactor: Number = 0.75) : ISocketConfig
