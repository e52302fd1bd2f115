package com.solvidor.clientcore.core.api.models

/**
 * A class containing info of a [User] who sent an event.
 * @property memberId The ID of the member sending the event, if any.
 * @property user The user sending the event.
 */
data class EmbeddedInfo(

    val memberId: String?,

    val user: User
): From
