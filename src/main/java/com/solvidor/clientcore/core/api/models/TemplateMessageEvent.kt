/*
 * Message event whose body names a template, plus the fields MessageEvent requires.
 */
package com.solvidor.clientcore.core.api.models

data class TemplateMessageEvent(
    override val timestamp: String,
    override val conversationId: String,
    override val id: Int,
    override val from: From,
    val body: Body,
): MessageEvent {
    data class Body(
        val template: TemplateObject,
    )
    /**
     * parameters defaults to null, which differs from an empty list.
     */
    data class TemplateObject(
        val name: String,
        val parameters: List<String>? = null
    )
}
