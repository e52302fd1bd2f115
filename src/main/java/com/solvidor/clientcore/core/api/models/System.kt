package com.solvidor.clientcore.core.api.models

/**
 * Singleton From implementation, so every reference is one shared instance.
 */
object System : From
