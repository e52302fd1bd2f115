package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.AudioDTMFEvent
import com.solvidor.clientcore.core.actions.AudioEarmuffOffEvent
import com.solvidor.clientcore.core.actions.AudioEarmuffOnEvent
import com.solvidor.clientcore.core.actions.AudioMuteOffEvent
import com.solvidor.clientcore.core.actions.AudioMuteOnEvent
import com.solvidor.clientcore.core.actions.AudioSayEvent
import com.solvidor.clientcore.core.actions.LegStatusUpdateEvent
import com.solvidor.clientcore.core.actions.RTCHangupEvent
import com.solvidor.clientcore.core.actions.RTCTransferEvent
import com.solvidor.clientcore.core.actions.SessionSuccessEvent
import com.solvidor.clientcore.core.actions.SocketConversationEvent
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription

/**
 * Implementation of the EventAPI interface to listen for real-time events.
 * It bridges the Redux state management with the event listener interface.
 * @param store The Redux store used for state management and event subscriptions.
 */
internal class EventAPIImpl(val store: Store) : EventAPI {
    override fun onEvent(listener: EventListener) {
        store.subscribe(RemoteEventReducer::class) {
            val eventCounters = mutableMapOf<String, Int>()
            StoredSubscription {
                val state = store.getState(RemoteEventReducer::class)
                // Only the conversation changed most recently is examined; when no conversation is
                // marked, or it has no buffer, the update is ignored.
                val cid = state.lastModified ?: return@StoredSubscription
                val eventQueue = state.buffers[cid] ?: return@StoredSubscription
                // Only the queue's local head is delivered, so each call reports at most one event
                // for that conversation; a null head is ignored. A head with an id is delivered only
                // when it raised the counter, so a repeated or older event is not delivered again.
                if (eventQueue.localHead?.id == null || eventQueue.localCounter > (eventCounters[cid] ?: 0)) {
                    invokeEventListener(eventQueue.localHead, listener)
                }
                eventCounters[cid] = eventQueue.localCounter
            }
        }
    }

    /**
     * Event types not matched below fall to the else branch and are dropped without notifying the
     * listener.
     */
    private fun invokeEventListener(event: SocketEvent?, listener: EventListener) {
        when (event) {
            null -> { /* Do nothing */ }
            is SocketConversationEvent -> listener.onConversationEvent(event.toConversationEvent())
            is SessionSuccessEvent -> listener.onSessionSuccess(event.body.id, event.body.user_id, event.body.name)
            is AudioSayEvent -> listener.onAudioSay()
            is LegStatusUpdateEvent -> {
                // If the sender's user ID is absent, this return exits the whole function and the
                // listener is not called; the transfer branch behaves the same when the channel ID
                // is null.
                listener.onLegStatusUpdate(
                    conversationId = event.cid,
                    legId = event.body.leg_id,
                    fromUserId = event._embedded?.from_user?.id ?: return,
                    status = event.body.status
                )
            }
            is AudioMuteOnEvent -> listener.onAudioMuteUpdate(event.cid, event.body.rtc_id, true)
            is AudioMuteOffEvent -> listener.onAudioMuteUpdate(event.cid, event.body.rtc_id, false)
            is AudioEarmuffOnEvent -> listener.onAudioEarmuffUpdate(event.cid, event.body.rtc_id, true)
            is AudioEarmuffOffEvent -> listener.onAudioEarmuffUpdate(event.cid, event.body.rtc_id, false)
            is AudioDTMFEvent -> listener.onAudioDTMFUpdate(event.cid, event.body.channel.id, event.body.digit)
            is RTCHangupEvent -> listener.onRTCHangup(event.cid, event.body.channel.id, event.body)
            is RTCTransferEvent -> listener.onRTCTransfer(event.cid, event.body.channel.id ?: return)
            else -> {}
        }
    }
}
