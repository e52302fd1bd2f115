package com.solvidor.clientcore.core.middlewares.ws

import kotlinx.serialization.SerializationException

/**
 * A socket event type that the client does not handle; it is dropped at debug level.
 */
class IgnoredSerializerException(type: String) : SerializationException("Ignored socket event type: $type")
