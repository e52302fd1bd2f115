/*
 * Builds a POST to one conversation's events endpoint that asks for text to be spoken as audio,
 * and parses the reply. encode wraps the request fields in an envelope of type "audio:say", sent
 * from mid and tagged with the caller's session id; decode reads the reply as AudioSay.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal data class AudioSayRequest(
    val cid: String,
    val mid: String,
    val text: String,
    val level: Int,
    val loop: Int,
    val queue: Boolean,
    val voiceName: String,
    val ssml: Boolean
) : ApiRequest {
    /**
     * The endpoint is derived from cid, so each conversation id targets its own events path.
     */
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.POST

    override fun encode(encoder: Json, originatingSessionId: String): String =
        encoder.encodeToString(
            Body(
                type = "audio:say",
                from = mid,
                originating_session = originatingSessionId,
                body = AudioSayBody(
                    text = text,
                    level = level,
                    loop = loop,
                    queue = queue,
                    voice_name = voiceName,
                    ssml = ssml
                ))
        )

    override fun decode(data: String, decoder: Json): ApiResponse =
        decoder.decodeFromString<AudioSay>(data)

    /**
     * Property names are serialized as written, so the JSON keys include "originating_session" and
     * "body".
     */
    @Serializable
    class Body (
        val type: String,
        val from: String,
        val originating_session: String,
        val body: AudioSayBody
    )

    /**
     * The snake_case names become the JSON keys, so voiceName goes out as "voice_name".
     */
    @Serializable
    data class AudioSayBody (
        val text: String,
        val level: Int,
        val loop: Int,
        val queue: Boolean,
        val voice_name: String,
        val ssml: Boolean,
    )
}
