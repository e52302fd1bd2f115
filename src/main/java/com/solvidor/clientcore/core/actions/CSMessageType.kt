/*
 * Lists the kinds of message content; kotlinx.serialization writes and reads each one under the
 * lowercase name given in its SerialName annotation, not the constant's name.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CSMessageType {

    @SerialName("text")
    TEXT,

    @SerialName("image")
    IMAGE,

    @SerialName("video")
    VIDEO,

    @SerialName("audio")
    AUDIO,

    @SerialName("file")
    FILE,

    @SerialName("vcard")
    VCARD,

    @SerialName("custom")
    CUSTOM,

    @SerialName("template")
    TEMPLATE,

    @SerialName("location")
    LOCATION
}
