/*
 * Media error whose message embeds the leg id that lacks an audio track.
 */
package com.solvidor.clientcore.core.api.errors

class TrackNotFound(legId: String): MediaClientError(
    code = "media:error:track_not_found",
    message = "Audio Track Not Found for Leg Id: $legId"
)
