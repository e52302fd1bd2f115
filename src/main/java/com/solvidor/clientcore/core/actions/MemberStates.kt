/*
 * Names four member statuses: invited, joined, left and unknown.
 */
package com.solvidor.clientcore.core.actions

public enum class MemberStates{
    INVITED,
    JOINED,
    LEFT,
    UNKNOWN,
}
