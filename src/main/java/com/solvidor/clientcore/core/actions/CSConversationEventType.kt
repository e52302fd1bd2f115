/*
 * Maps each conversation event kind to the string that appears in the JSON type field, which the
 * deserializer compares against.
 */
package com.solvidor.clientcore.core.actions

/**
 * Conversation event types
 */
internal enum class CSConversationEventType(val jsonType: String) {

    MEMBER_INVITED("member:invited"),

    MEMBER_JOINED("member:joined"),

    MEMBER_LEFT("member:left"),

    MESSAGE("message"),

    EPHEMERAL("ephemeral"),

    /**
     * This is a prefix rather than a full type, so any type such as custom:foo counts as custom.
     */
    CUSTOM("custom:"),

    EVENT_DELETE("event:delete"),

    /*Delivery Events*/
    MESSAGE_DELIVERED("message:delivered"),

    MESSAGE_REJECTED("message:rejected"),

    MESSAGE_UNDELIVERABLE("message:undeliverable"),

    MESSAGE_SUBMITTED("message:submitted"),

    /*-- Message Seen event*/
    MESSAGE_SEEN("message:seen"),
}
