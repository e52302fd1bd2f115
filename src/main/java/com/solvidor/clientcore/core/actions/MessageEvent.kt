/*
 * Carries one message event received over the socket and turns it into the typed ConversationEvent
 * that the rest of the client consumes. Deserialization fills the fields, then toConversationEvent
 * picks a result class by the runtime type of body. It copies the shared envelope into that class:
 * timestamp, cid as conversationId, id and the sender. Only the payload differs between branches,
 * and most branches keep a single field of the incoming body.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageAudioEvent
import com.solvidor.clientcore.core.api.models.MessageCustomEvent
import com.solvidor.clientcore.core.api.models.MessageFileEvent
import com.solvidor.clientcore.core.api.models.MessageImageEvent
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.core.api.models.MessageVCardEvent
import com.solvidor.clientcore.core.api.models.MessageVideoEvent

import kotlinx.serialization.Serializable

/**
 * Model class for message event data. Inherits from [SocketConversationEvent].
 * Mapped to the matching [ConversationEvent] in [toConversationEvent].
 * @param body The event payload.
 */
@Serializable
internal data class MessageEvent(
    override val body: CSMessageEvent.Body,
    override val id: Int,
    override val cid: String,
    override val from: String? = null,
    val timestamp: String,
    val _embedded: Embedded? = null,
    override val type: String,
): SocketConversationEvent {

    /**
     * Each call builds a fresh event from the instance's fields and changes nothing, so repeated
     * calls give equal results. For example, a TextBody becomes a MessageTextEvent whose body
     * holds only the text.
     */
    override fun toConversationEvent(): ConversationEvent {
        // The sender is built from the optional _embedded data, not from the from string property,
        // which this local shadows for the rest of the method.
        val from = From(_embedded)

        // This when is used as an expression with no else branch, so it must cover every subtype
        // of CSMessageEvent.Body. A new body subtype will not compile until a branch is added
        // here.
        return when(body) {
            is CSMessageEvent.TextBody -> {
                MessageTextEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageTextEvent.Body(body.text)
                )
            }
            is CSMessageEvent.CustomBody -> {
                // The custom payload is flattened with toString, so consumers receive text rather
                // than the structured value.
                MessageCustomEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageCustomEvent.Body(body.custom.toString())
                )
            }
            is CSMessageEvent.AudioBody -> {
                // Like the file, image, vCard and video branches, this branch forwards only the
                // media URL, and nothing else on the incoming audio object is carried over.
                MessageAudioEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageAudioEvent.Body(body.audio.url)
                )
            }
            is CSMessageEvent.FileBody -> {
                MessageFileEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageFileEvent.Body(body.file.url)
                )
            }
            is CSMessageEvent.ImageBody -> {
                MessageImageEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageImageEvent.Body(body.image.url)
                )
            }
            is CSMessageEvent.LocationBody -> {
                // The location is copied field by field into the event's own Location type,
                // keeping longitude, latitude, name and address.
                MessageLocationEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageLocationEvent.Body(
                        MessageLocationEvent.Location(
                            longitude = body.location.longitude,
                            latitude = body.location.latitude,
                            name = body.location.name,
                            address = body.location.address
                        )
                    )
                )
            }
            is CSMessageEvent.TemplateBody -> {
                // Template events nest two objects: the template name with its parameters, and the
                // WhatsApp policy and locale. Both body.template and body.whatsapp are read here.
                MessageTemplateEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageTemplateEvent.Body(
                        template = MessageTemplateEvent.TemplateObject(
                            name = body.template.name,
                            parameters = body.template.parameters
                        ),
                        whatsapp = MessageTemplateEvent.WhatsappObject(
                            policy = body.whatsapp.policy,
                            locale = body.whatsapp.locale
                        )
                    )
                )
            }
            is CSMessageEvent.VCardBody -> {
                MessageVCardEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageVCardEvent.Body(body.vcard.url)
                )
            }
            is CSMessageEvent.VideoBody -> {
                // Video is the last subtype handled, and like the other media branches it keeps
                // only the URL.
                MessageVideoEvent(
                    timestamp = timestamp,
                    conversationId = cid,
                    id = id,
                    from = from,
                    body = MessageVideoEvent.Body(body.video.url)
                )
            }
        }
    }
}
