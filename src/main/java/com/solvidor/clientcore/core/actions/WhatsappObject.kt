/*
 * Holds a serializable policy and locale pair, built from an API template event's WhatsappObject
 * by the companion's invoke operator.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class WhatsappObject(
    val policy: String,
    val locale: String,
) {
    internal companion object {
        /**
         * Lets callers write WhatsappObject(event) to copy both fields across.
         */
        operator fun invoke(
            whatsapp: MessageTemplateEvent.WhatsappObject,
        ) = WhatsappObject(
            policy = whatsapp.policy,
            locale = whatsapp.locale,
        )
    }
}
