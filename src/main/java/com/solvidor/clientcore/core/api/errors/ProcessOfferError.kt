/*
 * Media error naming the leg id; a null detail is replaced with the unknown-failure text.
 */
package com.solvidor.clientcore.core.api.errors

class ProcessOfferError(legId: String, message: String? = null): MediaClientError(
    code = "media:error:process_offer_error",
    message = "Error Processing Offer for Leg Id $legId: ${message ?: UNKNOWN_FAILURE}"
)
