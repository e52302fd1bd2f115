/*
 * Response holding the conversation and member ids of a departed member.
 */
package com.solvidor.clientcore.core.actions

internal class MemberLeft(val cid: String, val mid: String) : ApiResponse
