/*
 * Decodes a message event body in two passes. The raw JSON is first inspected for message_type,
 * and then the matching Body subclass serializer reads the same element.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Picks the message body class from its "message_type" field; an unknown or missing type fails.
 */
internal object CSMessageEventBodySerializer : JsonContentPolymorphicSerializer<CSMessageEvent.Body>(
    CSMessageEvent.Body::class
) {
    /**
     * jsonObject throws first if the body is not an object. Matching is exact and case-sensitive,
     * so "Text" fails. A missing key or a JSON null falls to else and throws, and the exception
     * quotes the whole element, e.g. {"message_type":"sticker"}.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CSMessageEvent.Body> =
        when (element.jsonObject["message_type"]?.jsonPrimitive?.content) {
            "text" -> CSMessageEvent.TextBody.serializer()
            "image" -> CSMessageEvent.ImageBody.serializer()
            "video" -> CSMessageEvent.VideoBody.serializer()
            "audio" -> CSMessageEvent.AudioBody.serializer()
            "file" -> CSMessageEvent.FileBody.serializer()
            "vcard" -> CSMessageEvent.VCardBody.serializer()
            "custom" -> CSMessageEvent.CustomBody.serializer()
            "template" -> CSMessageEvent.TemplateBody.serializer()
            "location" -> CSMessageEvent.LocationBody.serializer()
            else -> throw SerializationException("Unknown message_type in $element")
        }
}
