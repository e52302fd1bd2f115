/*
 * Serializable template name with an optional parameter list; the companion invoke builds one from
 * a MessageTemplateEvent template.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import kotlinx.serialization.Serializable

@Serializable
data class TemplateObject(
    val name: String,
    val parameters: List<String>? = null
) {
    companion object {
        /**
         * This overload lets TemplateObject(eventTemplate) convert an event template directly.
         */
        operator fun invoke(template: MessageTemplateEvent.TemplateObject) =
            TemplateObject(template.name, template.parameters)
    }
}
