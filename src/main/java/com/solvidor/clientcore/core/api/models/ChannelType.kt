/*
 * Lists the channel kinds, which kotlinx.serialization reads and writes as the lowercase
 * @SerialName strings, so "pstn" decodes to PSTN.
 */
package com.solvidor.clientcore.core.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChannelType {
    @SerialName("app")
    APP,
    @SerialName("phone")
    PHONE,
    @SerialName("pstn")
    PSTN,
    @SerialName("sip")
    SIP,
    @SerialName("vbc")
    VBC,
    @SerialName("websocket")
    WEBSOCKET,
    @SerialName("sms")
    SMS,
    @SerialName("mms")
    MMS,
    @SerialName("whatsapp")
    WHATSAPP,
    @SerialName("viber")
    VIBER,
    @SerialName("messenger")
    MESSENGER
}
