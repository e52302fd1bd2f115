/*
 * Seven plain states, carrying no data, that a media connection passes through.
 */
package com.solvidor.clientcore.core.middlewares.media

enum class MediaConnectionState {
    /**
     * Declared first, so its ordinal is zero.
     */
    Unknown,
    New,
    Connecting,
    Connected,
    Disconnected,
    Failed,
    Closed
}
