/*
 * Describes a DELETE request that removes member mid from conversation cid on the v0.2 endpoint,
 * sends no body and answers with a MemberLeft built from its own ids.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.middlewares.http.CSEndPoints
import com.solvidor.clientcore.core.middlewares.http.HTTPClient
import kotlinx.serialization.json.Json

internal data class MemberKickRequest(
    val cid: String,
    val mid: String,
    val reasonText: String? = null,
    val reasonCode: String? = null
) : ApiRequest {
    override val verb: HTTPClient.HTTPMethod = HTTPClient.HTTPMethod.DELETE
    override val path: CSEndPoints = CSEndPoints.ConversationMember(cid, mid, "v0.2")
    /**
     * Once either reason is set, both parameters are sent and the missing one becomes an empty
     * string, so reasonCode "x" yields reason_text "".
     */
    override fun queryParams(): Map<String, String>? = if (reasonText == null && reasonCode == null) null
        else mapOf("reason_code" to (reasonCode ?: ""), "reason_text" to (reasonText ?: ""))
    override fun encode(encoder: Json, originatingSessionId: String): String = ""
    override fun decode(data: String, decoder: Json): ApiResponse = MemberLeft(cid, mid)
}
