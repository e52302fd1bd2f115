package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.CoreClient

/**
 * The body is empty, so calling this has no effect.
 */
public fun CoreClient.conversationCreate() {
}
