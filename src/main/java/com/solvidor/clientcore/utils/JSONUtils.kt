/*
 * Converts arbitrary Kotlin values into kotlinx.serialization JSON trees. Arrays, iterables and
 * maps recurse through toJsonElement element by element, so nested collections become nested JSON
 * arrays and objects.
 */
package com.solvidor.clientcore.utils

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

internal fun Any?.toJsonElement(): JsonElement {
    // Null, and any value that matches no branch, becomes JsonNull instead of throwing; a
    // JsonObject or JsonArray is caught by the Map or List branch first and rebuilt with the same
    // contents.
    return when (this) {
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is String -> JsonPrimitive(this)
        is Array<*> -> toJsonArray()
        is List<*> -> toJsonArray()
        is Map<*, *> -> toJsonObject()
        is JsonElement -> this
        is Serializable -> Json.encodeToJsonElement(
            Json.serializersModule.serializer(typeOf<Serializable>()),
            this
        )
        else -> JsonNull
    }
}

internal fun Array<*>.toJsonArray(): JsonArray {
    return JsonArray(map { it.toJsonElement() })
}

/**
 * The List branch above resolves to this overload.
 */
internal fun Iterable<*>.toJsonArray(): JsonArray {
    return JsonArray(map { it.toJsonElement() })
}

internal fun Map<*, *>.toJsonObject(): JsonObject {
    // If two keys give equal strings, the later entry overwrites the earlier one.
    return JsonObject(mapKeys { it.key.toString() }.mapValues { it.value.toJsonElement() })
}
