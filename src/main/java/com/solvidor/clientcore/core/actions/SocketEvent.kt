package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable
import kotlinx.serialization.Serializable

/**
 * An event that the socket delivers, decoded by its "type".
 */
@Serializable(with = SocketEventSerializer::class)
interface SocketEvent : Actionable {
    /**
     * body is Any? because each event type decodes to its own body class.
     */
    val body: Any?
    val id: Int?
    val cid: String?
    val from: String?
    val type: String
}
