/*
 * Turns user actions on one voice leg into actions dispatched to a redux-style Store. Each public
 * method first looks up this leg's call in the CallReducer state and branches on its member state.
 * In the allowed state it dispatches a request action whose ActionMeta callback reports the result
 * to the caller. Mute, unmute and the earmuff methods dispatch a local state action before the
 * backend request. If the store holds no call for the leg, a method dispatches nothing and never
 * invokes its callback.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.AudioSayRequest
import com.solvidor.clientcore.core.actions.DeleteKnockerRequest
import com.solvidor.clientcore.core.actions.DisableEarmuff
import com.solvidor.clientcore.core.actions.EnableEarmuff
import com.solvidor.clientcore.core.actions.LegDTMFRequest
import com.solvidor.clientcore.core.actions.LegEarmuffDisableRequest
import com.solvidor.clientcore.core.actions.LegEarmuffEnableRequest
import com.solvidor.clientcore.core.actions.LegMuteRequest
import com.solvidor.clientcore.core.actions.LegUnmuteRequest
import com.solvidor.clientcore.core.actions.MemberKickRequest
import com.solvidor.clientcore.core.actions.Mute
import com.solvidor.clientcore.core.actions.Unmute
import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.core.reducers.call.CallReducer
import com.solvidor.clientcore.core.reducers.call.CoreMemberState
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store

public class VoiceCall internal constructor(
  private val store: Store,
  public val leg: VoiceLeg
) {

    public val id: String = leg.id

    /**
     * Read again from the store on every access, so each method sees the current state rather than
     * a snapshot; it is null when the calls map has no entry under leg.id.
     */
    private val callState: Call?
        get() = store.getState(CallReducer::class).calls[leg.id]

    /**
     * Ends the leg in one of two ways, depending on member state. A joined member is kicked from
     * its conversation by cid and mid, with the optional reason text and code. A knocking member
     * is removed through its knocker id. Any other state gets an InvalidActionError with an empty
     * message.
     */
    public fun hangup(reasonText: String? = null, reasonCode: String? = null, callback: (Exception?) -> Unit) {
        // A missing call state falls through this let silently, so a caller waiting on the
        // callback gets no answer.
        callState?.let { call ->
            when (val memberState = call.memberState.value) {
                is CoreMemberState.Joined ->
                    store.dispatch(
                        Action(
                            MemberKickRequest(
                                memberState.cid,
                                memberState.mid,
                                reasonText,
                                reasonCode
                            ),
                            ActionMeta(callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                            },
                                entityId = call.id)
                        ))

                is CoreMemberState.Knocking -> {
                    // Unlike the Joined branch, which passes call.id as entityId, this branch
                    // passes the leg's id.
                    store.dispatch(
                        Action(
                            DeleteKnockerRequest(
                                memberState.id
                            ),
                            ActionMeta(callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                            },
                                entityId = id)
                        )
                    )
                }

                else -> callback(VoiceCallError.InvalidActionError("")) // action is not supported at this state
            }
        }

    }

    /**
     * Mutes a joined member in two steps. The local Mute action updates leg state at once, and
     * then LegMuteRequest goes to the backend. The callback reports only the backend outcome: any
     * Exception is passed through, and any other result becomes null, meaning success. If the
     * request fails, this method does not undo the local Mute.
     */
    public fun mute(callback: (Exception?) -> Unit) {
        callState?.let { call ->
            when (val memberState = call.memberState.value) {
                is CoreMemberState.Joined -> {

                    // update call leg state
                    store.dispatch(Action(Mute(id)))

                    // update backend
                    store.dispatch(
                        Action(
                            LegMuteRequest(
                                memberState.cid,
                                id,
                                memberState.mid
                            ),
                            ActionMeta(callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                            },
                                entityId = id)
                        )
                    )
                }

                else -> {
                    // The message here is empty, while unmute and the earmuff methods pass
                    // "memberState: notJoined" for the same case.
                    callback(VoiceCallError.InvalidActionError(""))
                } // action is not supported at this state
            }
        }
    }

    /**
     * Mirrors mute. It dispatches Unmute locally, then LegUnmuteRequest with the same cid, leg id
     * and mid. The callback again maps an Exception to itself and anything else to null.
     */
    public fun unmute(callback: (Exception?) -> Unit) {
        callState?.let { call ->
            when (val memberState = call.memberState.value) {
                is CoreMemberState.Joined -> {
                    store.dispatch(Action(Unmute(id)))
                    store.dispatch(
                        Action(
                            LegUnmuteRequest(
                                memberState.cid,
                                id,
                                memberState.mid
                            ),
                            ActionMeta(
                                callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                                },
                                entityId = id)
                        )
                    )
                }

                else -> callback(VoiceCallError.InvalidActionError("memberState: notJoined")) // action is not supported at this state
            }
        }
    }

    /**
     * Enables earmuff the same way as mute. EnableEarmuff updates local leg state first, then
     * LegEarmuffEnableRequest goes to the backend, with only the backend result reported to the
     * callback.
     */
    public fun enableEarmuff(callback: (Exception?) -> Unit) {
      callState?.let { call ->
        when (val memberState = call.memberState.value) {
          is CoreMemberState.Joined -> {
            store.dispatch(Action(EnableEarmuff(id)))
            store.dispatch(

              Action(LegEarmuffEnableRequest(
                memberState.cid,
                id,
                memberState.mid
              ),
              ActionMeta(callback = {
                if (it is Exception)
                  callback(it)
                else
                  callback(null)
              }, entityId = id))
            )
          }

          else -> {
            // Reached for every non-Joined state, Knocking included, so earmuff cannot be set
            // before the member has joined.
            callback(VoiceCallError.InvalidActionError("memberState: notJoined"))
          }
        }
      }
    }

    /**
     * Counterpart of enableEarmuff. DisableEarmuff changes local state before
     * LegEarmuffDisableRequest is sent, and a failed request does not restore the earmuffed state.
     */
    public fun disableEarmuff(callback: (Exception?) -> Unit) {
      callState?.let { call ->
        when (val memberState = call.memberState.value) {
          is CoreMemberState.Joined -> {
            store.dispatch(Action(DisableEarmuff(id)))
            store.dispatch(

              Action(LegEarmuffDisableRequest(
                memberState.cid,
                id,
                memberState.mid
              ),
                ActionMeta(callback = {
                  if (it is Exception)
                    callback(it)
                  else
                    callback(null)
                }, entityId = id))
            )
          }

          else -> {
            callback(VoiceCallError.InvalidActionError("memberState: notJoined"))
          }
        }
      }
    }

  /**
   * Sends DTMF with only a backend request and no local state action, so there is nothing local to
   * keep in step. The digits string is forwarded unchanged, and nothing here checks it for
   * emptiness or allowed characters.
   */
  public fun sendDTMF(digits: String, callback: (Exception?) -> Unit) {
        callState?.let { call ->
            when (val memberState = call.memberState.value) {
                is CoreMemberState.Joined -> {
                    store.dispatch(
                        Action(
                            LegDTMFRequest(
                                memberState.cid,
                                id,
                                memberState.mid,
                                digits
                            ),
                            ActionMeta(callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                            },
                                entityId = id)
                        )
                    )
                }

                else -> callback(VoiceCallError.InvalidActionError("")) // action is not supported at this state
            }
        }
    }

    /**
     * Asks the backend to speak text into the conversation. Level, loop, queue, voiceName and ssml
     * are copied into AudioSayRequest as given, with no range checks here. When ssml is true, the
     * text is expected to be SSML markup rather than plain text.
     */
    public fun say(
        text: String,
        level: Int,
        loop: Int,
        queue: Boolean,
        voiceName: String,
        ssml: Boolean,
        callback: (Exception?) -> Unit) {
        // Only a joined member has the cid and mid the request needs, so every other state,
        // Knocking included, is rejected with an InvalidActionError.
        callState?.let { call ->
            when (val memberState = call.memberState.value) {
                is CoreMemberState.Joined -> {
                    // Addressed by conversation and member only, not by this leg's id, which is
                    // used just as entityId.
                    store.dispatch(
                        Action(
                            AudioSayRequest(
                                memberState.cid,
                                memberState.mid,
                                text,
                                level,
                                loop,
                                queue,
                                voiceName,
                                ssml
                            ),
                            ActionMeta(callback = {
                                if (it is Exception)
                                    callback(it)
                                else
                                    callback(null)
                            },
                                entityId = id)
                        )
                    )
                }

                else -> callback(VoiceCallError.InvalidActionError("")) // action is not supported at this state
            }
        }
    }
}
