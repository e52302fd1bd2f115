package com.solvidor.clientcore.core.api.errors

/**
 * The family an error that reaches a caller belongs to.
 */
enum class SolvidorErrorType {
    SESSION_ERROR,
    CS_ERROR,
    MEDIA_ERROR,
    /**
     * NETWORK_ERROR comes from HTTPMiddlewareErrors and never carries a code.
     */
    NETWORK_ERROR,
    INTERNAL_ERROR,
    UNKNOWN_ERROR
}
