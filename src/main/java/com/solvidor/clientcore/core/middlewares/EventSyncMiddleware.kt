/*
 * Keeps socket events for each cid in order, using the counters in RemoteEventReducer's state. A
 * SocketEvent whose id jumps past localCounter + 1 goes on as a BufferedSocketEvent, and a
 * GetEventsRequest asks for the gap. The GetEvents answer is filtered to ids above the local
 * counter, and each event with a cid is dispatched as a ReconciledSocketEvent. That wrapper is
 * unwrapped here into its plain event for the rest of the chain. If the answer ends short of the
 * remote counter, the stored remoteHead is dispatched.
 */
package com.solvidor.clientcore.core.middlewares

import com.solvidor.clientcore.core.actions.GetEvents
import com.solvidor.clientcore.core.actions.GetEventsRequest
import com.solvidor.clientcore.core.actions.SocketEvent
import com.solvidor.clientcore.core.logging.TopicLoggerAdapter
import com.solvidor.clientcore.core.logging.d
import com.solvidor.clientcore.core.reducers.RemoteEventReducer
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

@Suppress("FunctionName")
internal fun EventSyncMiddleware(
    store: Store,
    logger: TopicLoggerAdapter
): ((Action<*>) -> Action<*>) -> (Action<*>) -> Action<out Actionable> = { next ->
    { action ->
        logger.d(action) { "" }
        when (val body = action.body) {
            is GetEvents -> {
                val state = store.getState(RemoteEventReducer::class)
                // With no buffer for the cid, -1 keeps every event with id 0 or more, while an
                // event with no id counts as -1 and is dropped.
                val localCount = state.buffers[body.cid]?.localCounter ?: -1
                val remoteCount = state.buffers[body.cid]?.remoteCounter
                val remoteHead = state.buffers[body.cid]?.remoteHead
                val events = body.events.filter { event ->
                    event.id ?: -1 > localCount
                }
                // The fold gives the id of the last event in list order that has one, not the
                // largest: ids 4, 6, 5 give 5, and no ids leave 0. Events without a cid are not
                // dispatched but still count here.
                val max = events.map { event ->
                    event.cid?.let { cid ->
                        store.dispatch(Action(ReconciledSocketEvent (
                            event = event,
                            cid = cid
                        )))
                    }
                    event
                }.fold(0) { max, event ->
                    event.id ?: max
                }
                // For example, remoteCounter 10 and max 6 mean the answer stopped short, so the
                // stored remoteHead is dispatched.
                if (remoteCount != null && remoteHead != null && max < remoteCount) {
                    store.dispatch(Action(remoteHead) )
                }
                next(action)
            }
            is ReconciledSocketEvent -> {
                // This passes to next rather than dispatch, so the unwrapped event skips the gap
                // check in the SocketEvent branch below.
                next(Action(body.event, action.meta.copy()))
            }
            is SocketEvent -> {
                val state = store.getState(RemoteEventReducer::class)
                val id = body.id
                val cid = body.cid
                // A missing buffer counts as 0 here, unlike -1 for GetEvents, so a first event
                // with id 1 passes straight through.
                val localCount = state.buffers[cid]?.localCounter?: 0
                when {
                    // Events with no id or cid, or not past the next expected id (one already
                    // seen comes again), pass straight through.
                    id == null || id <= localCount + 1 ||
                            cid == null -> {
                        next(action)
                    }
                    else -> {
                        // A gap, for example local 3 and id 6, buffers this one and requests events
                        // 4 to 6. The buffer is in place first, as the answer may come at once.
                        next(Action(BufferedSocketEvent(
                            event = body,
                            cid = cid,
                            id = id,
                        ), action.meta.copy())).also {
                            store.dispatch(Action(GetEventsRequest (
                                cid = cid,
                                localId = localCount,
                                remoteId = id
                            )))
                        }
                    }
                }
            }
            else -> {
                next(action)
            }
        }
    }
}
