package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.core.actions.Embedded

/**
 * The sender of a [ConversationEvent]: the member and user in [EmbeddedInfo], or [System].
 */
public sealed interface From

/**
 * Builds the sender from an event's embedded data; no data, or no embedded user, gives [System].
 */
internal fun From(embedded: Embedded?): From = embedded?.toEmbeddedInfo() ?: System
