/*
 * Internal error whose message is "ServiceNotAvailable:" plus the status, for example
 * ServiceNotAvailable:500 by default.
 */
package com.solvidor.clientcore.core.api.errors

class ServiceNotAvailable(
    statusCode: Int = 500
): InternalError(
    "internal:error:service_no_available",
    "ServiceNotAvailable:$statusCode"
)
