/*
 * Holds a socket event whose body carries a MemberMedia, plus optional _embedded data.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * Because from defaults to null, input without a from field still decodes.
 */
@Serializable
internal data class MemberMediaEvent(val _embedded: Embedded?, override val body: MemberMedia, override val id: Int, override val cid: String, override val from: String? = null, override val type: String): SocketEvent
