/*
 * Media error for offer creation; a null detail becomes the unknown-failure text.
 */
package com.solvidor.clientcore.core.api.errors

class CreateOfferError(message: String? = null): MediaClientError(
    code = "media:error:create_offer_error",
    message = "Error Creating Offer: ${message ?: UNKNOWN_FAILURE}"
)
