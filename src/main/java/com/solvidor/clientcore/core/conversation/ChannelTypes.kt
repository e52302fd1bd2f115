/*
 * Lists four channel kinds; lowercase constants make each enum name lowercase too.
 */
package com.solvidor.clientcore.core.conversation

enum class ChannelTypes{
    app, phone, sip, websocket
}
