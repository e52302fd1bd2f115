package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import com.solvidor.clientcore.core.middlewares.ws.IgnoredSerializerException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/**
 * Fetches the events of conversation cid after localId up to and including remoteId, to fill a
 * gap in the live events.
 */
internal data class GetEventsRequest(
    val cid: String,
    val localId: Int,
    val remoteId: Int
) : ApiRequest {
    override val path: CSEndPoints = CSEndPoints.ConversationEvents(cid)
    override val verb = HTTPClient.HTTPMethod.GET

    /**
     * localId is excluded and remoteId is included. For example, localId 10 and remoteId 14 ask
     * for events 11 to 14.
     */
    override fun queryParams(): Map<String, String?> = mapOf(
        "start_id" to (localId + 1).toString(),
        "end_id" to remoteId.toString()
    )

    /**
     * Each event is read in its socket form, with the conversation id added; types the socket
     * path ignores are left out.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = GetEvents(
        cid,
        decoder.parseToJsonElement(data).jsonObject.getValue("_embedded").jsonObject.getValue("events")
            .jsonArray.mapNotNull { event ->
                try {
                    // History items are given a cid key for the socket form; it replaces any cid
                    // the item already has.
                    decoder.decodeFromJsonElement(
                        SocketEvent.serializer(),
                        JsonObject(event.jsonObject + ("cid" to JsonPrimitive(cid)))
                    )
                } catch (e: IgnoredSerializerException) {
                    // Only ignored types are dropped; any other decoding error fails the whole
                    // response.
                    null
                }
            },
        localId,
        remoteId
    )
}
