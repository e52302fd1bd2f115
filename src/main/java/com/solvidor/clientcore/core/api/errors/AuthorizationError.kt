/*
 * Internal auth error: a non-null message is added after a colon, otherwise only the bare title is
 * shown.
 */
package com.solvidor.clientcore.core.api.errors

class AuthorizationError(
    message: String? = null
): InternalError(
    code = "internal:auth:authorization_error",
    message = "Authorization Error" + (message?.let { ": $it" } ?: "")
)
