/*
 * Media error for answer creation; a null message becomes the unknown-failure text.
 */
package com.solvidor.clientcore.core.api.errors

class CreateAnswerError(message: String? = null): MediaClientError(
    code = "media:error:create_answer_error",
    message = "Error Creating Answer: ${message ?: UNKNOWN_FAILURE}"
)
