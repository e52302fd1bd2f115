package com.solvidor.clientcore.core.api

/**
 * A listener interface for real-time events.
 */
public interface EventListener : SessionEventListener, RTCEventListener, AudioEventListener, ConversationEventListener
