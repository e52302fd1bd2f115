/*
 * Groups a user's channel lists by transport kind for kotlinx.serialization, with each list
 * optional and null when absent.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.Serializable

@Serializable
data class UserChannels(
    val app: List<Channel>? = null,
    val phone: List<Channel>? = null,
    val pstn: List<Channel>? = null,
    val sip: List<Channel>? = null,
    val vbc: List<Channel>? = null,
    val websocket: List<Channel>? = null,
    val sms: List<Channel>? = null,
    val mms: List<Channel>? = null,
    val whatsapp: List<Channel>? = null,
    val viber: List<Channel>? = null,
    val messenger: List<Channel>? = null
) {
    internal fun isEmpty(): Boolean {
        // Data-class equality with a default instance is true only when every list is null, so an
        // empty list still makes this return false.
        return this == UserChannels()
    }
}
