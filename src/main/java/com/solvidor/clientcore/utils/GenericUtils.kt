package com.solvidor.clientcore.utils

import java.net.URLDecoder

internal fun String.getQueryParameter(parameter: String): String? {
    // With no "?" the whole string is parsed as the query. Values are returned URL decoded, as the
    // HTTP middleware encodes them again.
    val queryParts: List<String> = this.substringAfter("?").split("&")

    for (queryPart in queryParts) {
        val parts: List<String> = queryPart.split("=")
        // Parts split on every "=", so "a=b=c" or a bare "a" never match; the first matching key
        // wins.
        if (parts.size == 2 && parts[0] == parameter) {
            return URLDecoder.decode(parts[1], "UTF-8")
        }
    }
    return null
}

internal fun Map<String, String>.maskAuthHeader() : Map<String, String> {
    return mapValues {
        // The scheme prefix matches case-insensitively, but the replacement always reads "Bearer
        // <token>".
        if (it.key == "Authorization" && it.value.startsWith("bearer ", true)) "Bearer <token>" else it.value
    }
}

internal fun Map<String, String>.maskTokenProperty(): Map<String, String> {
    // The literal string "null" passes through unmasked.
    return mapValues { if (it.key == "token" && it.value != "null") "<token>" else it.value }
}

internal fun Any.toMaskedString(properties: Map<String, String>): String {
    return this::class.simpleName + '(' + properties.maskTokenProperty().map { (k, v) -> "$k=$v" }.joinToString(", ") + ')'
}
