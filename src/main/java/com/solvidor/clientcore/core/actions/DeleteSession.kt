package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.ws.WSEndPoints

/**
 * Represents the request to disconnect a session.
 * It is emitted as a Socket emit action.
 */
public object DeleteSession : SocketEmitAction {
    /**
     * A disconnect is sent as the logout socket event.
     */
    override fun eventName(): String {
        return WSEndPoints.Logout().type()
    }
}
