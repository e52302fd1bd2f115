/*
 * Models the steps of an SDP offer/answer negotiation as a closed set of states. The typed
 * constructors fix the path: New leads to Offer, then OfferAnswer, then RenegotiateOffer.
 * RenegotiateOffer can repeat and leads back to OfferAnswer. Closed, New and Failed can be built
 * from any point.
 */
package com.solvidor.clientcore.core.reducers.call

sealed class NegotiationState {
        class Closed : NegotiationState()
        data class New(val streamId: String?) : NegotiationState()

        // Public constructors take the preceding state, so each state can only be built from its predecessor.
        data class Offer private constructor(
            val streamId: String,
            val offerSDP: String
        ) : NegotiationState() {
            /**
             * prev only gates the transition; none of its values are copied, so streamId comes
             * from the caller.
             */
            constructor(prev: New, streamId: String, offerSDP: String)
                    : this(streamId, offerSDP)

            /**
             * Prints only the class name, replacing the generated data-class toString that would
             * include the SDP text.
             */
            override fun toString() = this::class.simpleName ?: "Offer"
        }

        data class OfferAnswer private constructor(
            val streamId: String,
            val offerSDP: String,
            val answerSDP: String,
            val legId: String
        ) : NegotiationState() {
            constructor(
                prev: Offer,
                sdp: String,
                legId: String
            ) : this(
                streamId = prev.streamId,
                offerSDP = prev.offerSDP,
                answerSDP = sdp,
                legId = legId
            )

            /**
             * Keeps the renegotiated offer SDP and the legId carried through from the earlier
             * answer.
             */
            constructor(
                prev: RenegotiateOffer,
                sdp: String,
                legId: String
            ) : this(
                streamId = prev.streamId,
                offerSDP = prev.offerSDP,
                answerSDP = sdp,
                legId = legId
            )


            override fun toString() = this::class.simpleName ?: "OfferAnswer"
        }

        data class RenegotiateOffer private constructor(
            val streamId: String,
            val offerSDP: String,
            val legId: String
        ) : NegotiationState() {
            /**
             * legId is kept from prev while streamId and offerSDP are replaced, so the leg
             * survives repeated renegotiations.
             */
            constructor(
                prev: RenegotiateOffer,
                streamId: String,
                offerSDP: String
            ) : this(streamId, offerSDP, prev.legId)

            constructor(
                prev: OfferAnswer,
                streamId: String,
                offerSDP: String
            ) : this(streamId, offerSDP, prev.legId)

            override fun toString() = this::class.simpleName ?: "RenegotiateOffer"
        }

        data class Failed(val streamId: String?) : NegotiationState()
    }
