/*
 * Enumerates a member's states: invited, joined, left, or unknown.
 */
package com.solvidor.clientcore.core.api.models

enum class MemberState {
    INVITED,
    JOINED,
    LEFT,
    UNKNOWN,
}
