/*
 * Tags an SDP string as an offer or an answer. These are plain classes, so instances compare by
 * identity.
 */
package com.solvidor.clientcore.core.conversation

sealed class MediaDescription {
    abstract val sdp: String

    class Offer(
        override val sdp: String
    ) : MediaDescription()

    class Answer(
        override val sdp: String
    ) : MediaDescription()
}
