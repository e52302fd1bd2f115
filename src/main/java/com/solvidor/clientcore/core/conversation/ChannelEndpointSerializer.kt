/*
 * Picks the concrete ChannelEndpoint serializer from the "type" string of one JSON object, so each
 * endpoint kind decodes into its own class. A missing or unrecognised type falls back to the base
 * ChannelEndpoint serializer.
 */
package com.solvidor.clientcore.core.conversation

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ChannelEndpointSerializer : JsonContentPolymorphicSerializer<ChannelEndpoint>(ChannelEndpoint::class) {


    override fun selectDeserializer(element: JsonElement) : KSerializer<out ChannelEndpoint> {

        // find the type field just in this one object and deserialize the object that contains it.
        return element.jsonObject["type"]?.jsonPrimitive?.content?.let { type ->
            when (type) {
                "websocket" -> WebSocketChannelEndpoint.serializer()
                "app" -> {
                    // The "user" key only has to be present: a JSON null value is a JsonNull
                    // element, not Kotlin null, so it still selects AppChannelEndpoint. Without
                    // the key, the no-user variant is used.
                    if (element.jsonObject["user"]!=null){
                        AppChannelEndpoint.serializer()
                    }
                    else{
                        AppChannelEndpointNoUser.serializer()
                    }
                }
                "phone" -> PhoneChannelEndpoint.serializer()
                "sip" -> SipChannelEndpoint.serializer()
                "whatsapp" -> WhatsappVoiceChannelEndpoint.serializer()
                else ->
                    ChannelEndpoint.serializer()
                }
        } ?: ChannelEndpoint.serializer()
    }

}
