/*
 * A serializable ApiResponse that carries only an id string.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
class AppKnocking(val id: String) : ApiResponse
