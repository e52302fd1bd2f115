package com.solvidor.clientcore.core.api

/**
 * Every handler has an empty default body, so an implementer overrides only the events it cares
 * about and the rest are silently ignored.
 */
public interface MemberEventListener {

    /**
     * This handler is triggered when a member is introduced to a call.
     *
     * @param cid Conversation ID.
     * @param memberId Member ID.
     * @param userId User ID.
     */
    public fun onMemberInvited(cid: String, memberId: String, userId: String) {}

    /**
     * This handler is triggered when a member joins a call.
     *
     * @param cid Conversation ID.
     * @param memberId Member ID.
     * @param userId User ID.
     */
    public fun onMemberJoined(cid: String, memberId: String, userId: String) {}

    /**
     * This handler is triggered when a member leaves a call.
     *
     * @param cid Conversation ID.
     * @param memberId Member ID.
     * @param userId User ID.
     * @param rtcId RTC ID.
     */
    public fun onMemberLeft(cid: String, memberId: String, userId: String, rtcId: String?) {}
}
