/*
 * String error codes, each of the form domain:error:reason. They cover conversations, members,
 * legs, users, paging, validation, system tokens, events and custom data.
 */
package com.solvidor.clientcore.core.api.errors

object CSErrorCodes {
    const val CONVERSATION_DUPLICATE_NAME = "conversation:error:duplicate-name"
    const val MEMBER_ALREADY_JOINED = "conversation:error:member-already-joined"
    const val MEMBER_ALREADY_INVITED = "conversation:error:member-already-invited"
    const val CONVERSATION_NOT_FOUND = "conversation:error:not-found"
    /**
     * Uses the leg domain, although it sits among the conversation codes.
     */
    const val LEG_NOT_FOUND = "leg:error:not-found"
    const val CONVERSATION_NOT_ALLOWED = "conversation:error:not-allowed"
    /**
     * Member codes sit under the conversation domain, not a separate member domain.
     */
    const val MEMBER_NOT_FOUND = "conversation:error:member-not-found"
    const val USER_NOT_FOUND = "user:error:not-found"
    const val INVALID_CURSOR = "paginator-builder:error:invalid-cursor"

    const val VALIDATION_FAIL = "http:error:validation-fail"
    const val CONVERSATION_MAX_NUMBER_OF_MEMBERS = "conversation:error:maximum-number-of-members"

    /**
     * Same value as SessionErrorCodes.AUTHORIZATION_ERROR, so the string alone does not show which
     * of the two sets it was taken from.
     */
    const val SYSTEM_PERMISSION_ERROR = "system:error:permission"
    /**
     * These token codes use the system domain, while the token codes in SessionErrorCodes use
     * session, so their values never equal each other.
     */
    const val SYSTEM_MISSING_TOKEN = "system:error:missing-token"
    const val SYSTEM_EXPIRED_TOKEN = "system:error:expired-token"
    const val SYSTEM_INVALID_TOKEN = "system:error:invalid-token"
    const val SYSTEM_ERROR_INTERNAL = "system:error:internal"

    const val INVALID_FILTER_GROUP_EVENT = "event:error:invalid-filter-group"
    const val INVALID_EVENT = "event:error:bad-request"
    const val DELETE_EVENT_NOT_ALLOWED = "event:error:delete-not-allowed"
    const val EVENT_NOT_FOUND = "event:error:not-found"
    const val EVENT_PERMISSION_DENIED = "event:error:permission-denied"
    const val EVENT_MEMBER_NOT_JOINED = "event:error:not-joined"

    const val CUSTOM_DATA_OVERALL_LIMIT_EXCEEDED = "custom-data:error:max-data-sum-limit-exceeded"
}
