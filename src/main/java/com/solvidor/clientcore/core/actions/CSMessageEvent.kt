/*
 * Models a message event as the conversation service encodes it, and turns it into the client's
 * public persistent event types. CSMessageEvent holds the envelope fields and a Body, a sealed set
 * of payloads, one per message kind, that a custom serializer reads and writes.
 * toConversationEvent switches on the Body subtype to build the matching Message*Event, copying
 * the same envelope values into each. The Body classes also serve as request bodies for posting an
 * event. Each exposes isSanitized, which tests its user-supplied strings or URLs against patterns
 * held in ApiRequest.
 */
package com.solvidor.clientcore.core.actions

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
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Wire form of a message event: the overridden fields satisfy CSConversationEvent, body carries
 * the payload, and state, when present, supplies the member status of the converted event.
 */
@Serializable
internal data class CSMessageEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    val body: Body,
    val state: CSEventState? = null
): CSConversationEvent {
    /**
     * Builds the public event by matching on the body's runtime subtype. Every branch passes the
     * same values: timestamp, the given conversationId (not the conversation_id field), id and
     * sender. Each also passes the body's deleted timestamp and state?.getMemberStatus(), both
     * null when absent. Because this when is an expression over a sealed interface, adding a Body
     * subtype will not compile until a branch is added here. The sender is built once from
     * _embedded, which may be null.
     */
    override fun toConversationEvent(conversationId: String): PersistentConversationEvent =
        From(_embedded).let { sender ->
            when (val b = body) {
                is TextBody -> MessageTextEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageTextEvent.Body(
                        b.text,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is AudioBody -> MessageAudioEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageAudioEvent.Body(
                        b.audio.url,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is FileBody -> MessageFileEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageFileEvent.Body(
                        b.file.url,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is ImageBody -> MessageImageEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageImageEvent.Body(
                        b.image.url,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is LocationBody -> MessageLocationEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageLocationEvent.Body(
                        MessageLocationEvent.Location(
                            b.location.longitude,
                            b.location.latitude,
                            b.location.name,
                            b.location.address,
                        ),
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is TemplateBody -> MessageTemplateEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageTemplateEvent.Body(
                        MessageTemplateEvent.TemplateObject(
                            b.template.name,
                            b.template.parameters
                        ),
                        MessageTemplateEvent.WhatsappObject(
                            b.whatsapp.policy,
                            b.whatsapp.locale
                        ),
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is VCardBody -> MessageVCardEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageVCardEvent.Body(
                        b.vcard.url,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is VideoBody -> MessageVideoEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageVideoEvent.Body(
                        b.video.url,
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
                is CustomBody -> MessageCustomEvent(
                    timestamp,
                    conversationId,
                    id,
                    sender,
                    MessageCustomEvent.Body(
                        b.custom.toString(),
                        b.timestamp?.deleted
                    ),
                    state?.getMemberStatus()
                )
            }
        }

    /**
     * Polymorphic payload whose encoding and decoding go through CSMessageEventBodySerializer, so
     * that serializer decides which subtype a JSON object becomes.
     */
    @Serializable(with = CSMessageEventBodySerializer::class)
    sealed interface Body: PostConversationEventRequestBody {
        /**
         * Kind tag; every subtype defaults it to its own CSMessageType, so instances built without
         * it carry a tag that matches their class.
         */
        val message_type: CSMessageType
        /**
         * Optional timing block; toConversationEvent reads only its deleted value, and a null
         * block yields a null deleted flag.
         */
        val timestamp: CSEventTimestamp?
    }

    /**
     * Plain text payload; the constructor is internal, so code outside the module can receive
     * instances but cannot create them directly.
     */
    @Serializable
    data class TextBody internal constructor(
        val text: String,
        override val message_type: CSMessageType = CSMessageType.TEXT,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * True only when SANITIZE_STRING_REGEX finds no match anywhere in text; the pattern string
         * is compiled to a Regex on each call.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_STRING_REGEX
            .toRegex().containsMatchIn(text)
    }

    /**
     * Image payload referenced by URL; unlike text, it is checked with the URL pattern rather than
     * the string pattern.
     */
    @Serializable
    data class ImageBody internal constructor(
        val image: UrlObject,
        override val message_type: CSMessageType = CSMessageType.IMAGE,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Any match of SANITIZE_URL_REGEX inside image.url makes this false.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_URL_REGEX
            .toRegex().containsMatchIn(image.url)
    }

    @Serializable
    data class VideoBody internal constructor(
        val video: UrlObject,
        override val message_type: CSMessageType = CSMessageType.VIDEO,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Same URL rule as the image check, applied to video.url.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_URL_REGEX
            .toRegex().containsMatchIn(video.url)
    }

    @Serializable
    data class AudioBody internal constructor(
        val audio: UrlObject,
        override val message_type: CSMessageType = CSMessageType.AUDIO,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Same URL rule, applied to audio.url.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_URL_REGEX
            .toRegex().containsMatchIn(audio.url)
    }

    @Serializable
    data class FileBody internal constructor(
        val file: UrlObject,
        override val message_type: CSMessageType = CSMessageType.FILE,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Same URL rule, applied to file.url.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_URL_REGEX
            .toRegex().containsMatchIn(file.url)
    }

    @Serializable
    data class VCardBody internal constructor(
        val vcard: UrlObject,
        override val message_type: CSMessageType = CSMessageType.VCARD,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Same URL rule, applied to vcard.url.
         */
        override fun isSanitized() = !ApiRequest.SANITIZE_URL_REGEX
            .toRegex().containsMatchIn(vcard.url)
    }

    /**
     * Location payload whose coordinates are strings, since they go through the string pattern.
     * isSanitized requires all four fields to pass. Elvis binds tighter than &&, so each "?:
     * false" covers only its own name or address check. Example: clean longitude, latitude and
     * name with a null address gives false.
     */
    @Serializable
    data class LocationBody internal constructor(
        val location: LocationObject,
        override val message_type: CSMessageType = CSMessageType.LOCATION,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        // A missing name or address counts as not sanitized
        override fun isSanitized() = !ApiRequest.SANITIZE_STRING_REGEX
            .toRegex().containsMatchIn(location.longitude)
                && !ApiRequest.SANITIZE_STRING_REGEX.toRegex()
            .containsMatchIn(location.latitude)
                && location.name?.let { name ->
                    !ApiRequest.SANITIZE_STRING_REGEX.toRegex()
                        .containsMatchIn(name)
                } ?: false
                && location.address?.let { address ->
                    !ApiRequest.SANITIZE_STRING_REGEX.toRegex()
                        .containsMatchIn(address)
                } ?: false

        /**
         * Lets module code write LocationBody(location) with a public
         * MessageLocationEvent.Location, wrapping it in LocationObject; message_type stays
         * LOCATION and timestamp stays null.
         */
        internal companion object {
            operator fun invoke(
                location: MessageLocationEvent.Location
            ) = LocationBody(LocationObject(location))
        }
    }

    /**
     * Template payload, with the WhatsApp policy and locale carried beside it; it does not
     * override isSanitized, so the interface's default check applies.
     */
    @Serializable
    data class TemplateBody internal constructor(
        val template: TemplateObject,
        override val message_type: CSMessageType = CSMessageType.TEMPLATE,
        override val timestamp: CSEventTimestamp? = null,
        val whatsapp: WhatsappObject
    ) : Body {
        /**
         * Builds a body from a (template, whatsapp) pair, converting each half into its serialized
         * object type; timestamp stays null.
         */
        internal companion object {
            operator fun invoke(
                pair: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>
            ) = TemplateBody(
                template = TemplateObject(pair.first),
                whatsapp = WhatsappObject(pair.second)
            )
        }
    }

    /**
     * Arbitrary JSON payload; toConversationEvent flattens it with JsonObject.toString, so an
     * object {"k":1} reaches the public event as the text {"k":1}.
     */
    @Serializable
    data class CustomBody internal constructor(
        val custom: JsonObject,
        override val message_type: CSMessageType = CSMessageType.CUSTOM,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {
        /**
         * Delegates to the default check on PostConversationEventRequestBody instead of scanning
         * the JSON content.
         */
        override fun isSanitized() = super.isSanitized()
    }
}
