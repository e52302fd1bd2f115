/*
 * A DTMF channel reference whose type is "app" unless the data gives another.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.Serializable

@Serializable
internal data class DTMFChannel(val id: String? = null, val type: String = "app")
