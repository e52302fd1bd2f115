/*
 * Removes one conversation event by HTTP DELETE, addressed by conversation id and event id.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

internal data class DeleteConversationEventRequest(val eventId: Int, val cid: String, val mid: String):
    ApiRequest {

    override val path: CSEndPoints = CSEndPoints.ConversationEvent(cid, eventId.toString())

    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.DELETE

    /**
     * mid goes out as the from query parameter.
     */
    override fun queryParams(): Map<String, String> = mapOf("from" to mid)

    /**
     * The reply body is ignored; decoding yields a new DeleteConversationEvent.
     */
    override fun decode(data: String, decoder: Json): ApiResponse = DeleteConversationEvent()
}
