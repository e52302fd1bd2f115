/*
 * Holds one url string, serialized as a JSON object with a url field.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class UrlObject(
    val url: String
)
