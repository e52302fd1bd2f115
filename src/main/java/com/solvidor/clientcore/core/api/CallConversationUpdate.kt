package com.solvidor.clientcore.core.api

/**
 * @property [rtcId] The RTC ID associated with the update.
 * @property [name] The new name associated with the RTC ID.
 */
internal data class CallConversationUpdate(
    val rtcId: String,
    val name: String,
) : CallEvent
