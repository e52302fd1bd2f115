/*
 * Holds an error response as a throwable data class whose fields default to empty, so payloads
 * missing any of them still deserialize.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class CSError(
    val title: String = "",
    val type: String = "",
    val code: String = "",
    val detail: String = "",
    val instance: String = "",
    val invalid_parameters: List<InvalidParameter>? = null
) : Exception() {
    @Serializable
    data class InvalidParameter(val name: String, val reason: String)

    /**
     * A null parameter list adds nothing; otherwise the list's toString follows the detail.
     */
    override val message: String = detail + invalid_parameters?.let { " - invalid_parameters: $it" }.orEmpty()
}
