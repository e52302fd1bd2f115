/*
 * Media error that names the leg id and uses the unknown-failure text when the message is null.
 */
package com.solvidor.clientcore.core.api.errors

class AudioTransformerError(legId: String, message: String? = null): MediaClientError(
    code = "media:error:audio_transformer_error",
    message = "Audio Transformer Error for Leg Id $legId: ${message ?: UNKNOWN_FAILURE}"
)
