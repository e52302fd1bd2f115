/*
 * Media error whose message embeds the leg id that has no media.
 */
package com.solvidor.clientcore.core.api.errors

class MediaNotFound(legId: String): MediaClientError(
    code = "media:error:media_not_found",
    message = "Media Not Found for Leg Id: $legId"
)
