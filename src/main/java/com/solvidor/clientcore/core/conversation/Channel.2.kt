package com.solvidor.clientcore.core.conversation

/**
 * Returns the endpoint's address: number, user, username or uri; app endpoints without a user and
 * SIP endpoints without a username give "".
 */
fun ChannelEndpoint.from(): String {
    return when (this) {
        is PhoneChannelEndpoint -> this.number
        is AppChannelEndpoint -> this.user
        is AppChannelEndpointNoUser -> ""
        is SipChannelEndpoint -> this.username ?: ""
        is WebSocketChannelEndpoint -> this.uri
    }
}


fun ChannelEndpoint.from_type(): String {
    return this.type.name
}
