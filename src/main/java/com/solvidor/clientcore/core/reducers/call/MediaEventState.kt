/*
 * Holds media events keyed by provider call id in a mutable map, which it also exposes as items;
 * each update overload hands the event itself to new under that call id.
 */
package com.solvidor.clientcore.core.reducers.call

import com.solvidor.clientcore.core.actions.MediaErrorEvent
import com.solvidor.clientcore.core.actions.MediaEvent
import com.solvidor.clientcore.core.actions.RTCStatsUpdate
import com.solvidor.clientcore.core.reducers.IResourceMapReducer
import com.solvidor.clientcore.core.reducers.new

internal data class MediaEventState(
    val mediaEvents: MutableMap<ProviderCallId, MediaEvent> = mutableMapOf()
): IResourceMapReducer<MediaEvent> {
    override val items: MutableMap<String, MediaEvent>
        get() = mediaEvents
    /**
     * Declared in the class body, so copy() and equals ignore it.
     */
    override var lastModified: String? = null

    fun update(action: RTCStatsUpdate, callId: ProviderCallId) =
        new(callId) { action }

    fun update(action: MediaErrorEvent, callId: ProviderCallId) =
        new(callId) { action }

}
