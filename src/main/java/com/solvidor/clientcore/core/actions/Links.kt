/*
 * Holds a string-to-string map serialized under the property name self.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class Links(
    val self: Map<String, String>
)
