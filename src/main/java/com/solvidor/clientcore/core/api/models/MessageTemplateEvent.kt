/*
 * Models a template message event: the MessageEvent fields plus a Body with the template name,
 * optional parameters, WhatsApp policy and locale, and an optional deleted value.
 */
package com.solvidor.clientcore.core.api.models

data class MessageTemplateEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
    override val memberStatuses: Map<String, EventState>? = null
): MessageEvent {

    data class Body(
        val template: TemplateObject,
        val whatsapp: WhatsappObject,
        override val deleted: String? = null
    ) : MessageEvent.Body

    data class TemplateObject @JvmOverloads constructor(
        val name: String,
        val parameters: List<String>? = null
    )

    data class WhatsappObject(
        val policy: String,
        val locale: String
    )

}
