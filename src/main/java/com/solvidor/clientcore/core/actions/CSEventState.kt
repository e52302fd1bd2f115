/*
 * Holds per-status maps of member ID to a string, decoded from JSON, and regroups them per member
 * into EventState objects, leaving null any status a member lacks.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.EventState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class CSEventState {
    /**
     * Private setters leave these maps to deserialization, so an absent JSON field stays null.
     */
    @SerialName("seen_by")
    var seenBy: Map<String, String>? = null
        private set

    @SerialName("delivered_to")
    var deliveredTo: Map<String, String>? = null
        private set

    @SerialName("submitted_to")
    var submittedTo: Map<String, String>? = null
        private set

    @SerialName("rejected_by")
    var rejectedBy: Map<String, String>? = null
        private set

    @SerialName("undeliverable_to")
    var undeliverableTo: Map<String, String>? = null
        private set

    /**
     * Transforms the raw server event states into a map of Member ID to EventState.
     */
    fun getMemberStatus(): Map<String, EventState> {
        // Set addition drops duplicates: seenBy {a} and deliveredTo {a, b} yield members a and b,
        // and all-null maps yield an empty result.
        val memberIds = (seenBy?.keys.orEmpty() +
                deliveredTo?.keys.orEmpty() +
                submittedTo?.keys.orEmpty() +
                rejectedBy?.keys.orEmpty() +
                undeliverableTo?.keys.orEmpty())

        // The result keeps the merged set's key order.
        return memberIds.associateWith { memberId ->
            EventState(
                seenBy = seenBy?.get(memberId),
                deliveredTo = deliveredTo?.get(memberId),
                submittedTo = submittedTo?.get(memberId),
                rejectedBy = rejectedBy?.get(memberId),
                undeliverableTo = undeliverableTo?.get(memberId)
            )
        }
    }
}
