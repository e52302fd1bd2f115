/*
 * Kinds of voice channel an endpoint can report; SipChannelEndpoint reports sip.
 */
package com.solvidor.clientcore.core.conversation

import com.solvidor.clientcore.utils.CustomExportEnum

@CustomExportEnum
enum class VoiceChannelType {
    app,
    phone,
    sip,
    websocket,
    WhatsappVoice;
}
