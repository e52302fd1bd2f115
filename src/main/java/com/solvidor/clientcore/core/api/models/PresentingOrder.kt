package com.solvidor.clientcore.core.api.models

/**
 * Ascending or descending order; default toString yields ASC or DESC.
 */
enum class PresentingOrder { ASC, DESC }
