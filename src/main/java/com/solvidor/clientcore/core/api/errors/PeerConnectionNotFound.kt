/*
 * Media error whose message embeds the leg id that lacks a peer connection.
 */
package com.solvidor.clientcore.core.api.errors

class PeerConnectionNotFound(legId: String): MediaClientError(
    code = "media:error:peer_connection_not_found",
    message = "Peer Connection Not Found for Leg Id: $legId"
)
