package com.solvidor.clientcore.core.api

/**
 * This interface provides callbacks for specific audio events triggered by Solvidor APIs.
 * Implementations of this listener can be used to react to system-level audio changes.
 */
interface AudioEventListener {

    /**
     * Invoked when a voice say command is issued to Solvidor.
     */
    fun onAudioSay() { }

    /**
     * Invoked when an audio mute status update is issued to Solvidor.
     *
     * @param conversationId The unique ID of the conversation (CON-....)
     * @param legId The unique leg ID for the user in the conversation
     * @param isMuted True if the user should be muted
     */
    fun onAudioMuteUpdate(conversationId: String,
                          legId: String,
                          isMuted: Boolean) { }

    /**
     * Invoked when an audio earmuff status update is issued to Solvidor.
     *
     * @param conversationId The unique ID of the conversation (CON-....)
     * @param legId The unique leg ID for the user in the conversation
     * @param earmuffStatus True if the earmuff status is on otherwise false
     */
    fun onAudioEarmuffUpdate(conversationId: String,
                             legId: String,
                             earmuffStatus: Boolean) { }

    /**
     * Invoked when a DTMF (Dual-Tone Multi-Frequency) audio event is issued to Solvidor.
     *
     * @param conversationId The unique ID of the conversation (CON-....)
     * @param legId The unique leg ID for the user in the conversation
     * @param digits The digits pressed by the user on the keypad associated with the leg ID.
     * For example: '114'.
     */
    fun onAudioDTMFUpdate(conversationId: String,
                          legId: String?,
                          digits: String) { }
}
