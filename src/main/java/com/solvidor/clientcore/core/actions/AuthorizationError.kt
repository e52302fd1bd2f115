/*
 * SessionConnectError for denied permission; code and message have defaults, so it can be built
 * without arguments.
 */
package com.solvidor.clientcore.core.actions

data class AuthorizationError(
    override val code: String = "system:error:permission",
    override val message: String = "Permission denied. Please provide a valid token."
): SessionConnectError(code, message)
