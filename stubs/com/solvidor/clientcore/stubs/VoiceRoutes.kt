// Part of the backend stand-in (see BackendStub.kt): the REST routes of the voice jobs, and call
// control, a plain stand-in for the server that routes calls. A server call whose custom data names
// a known user ("to") invites that user into a new conversation; a knock that names nobody known
// waits, as for an application that has not placed the call yet. The media server's side of each
// leg is an SDP text. Legs report their status to the call's members, and a member that leaves ends
// the call with the rtc:hangup and member:left reasons the client reads (StaticConfig).
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.StaticConfig
import com.solvidor.clientcore.core.api.errors.CSErrorCodes
import com.solvidor.clientcore.core.middlewares.http.HTTPClient.HTTPMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** A media leg: one party's side of a call, in a conversation once the call is placed. */
class StubLeg(val id: String, val user: BackendStub.User?, val type: String, val direction: String, val from: JsonObject, var to: JsonObject) {
    var conversation: StubConversation? = null
    var status = "started"
    val startTime = now()
    var endTime: String? = null
    var offer: String? = null
    var answer: String? = null
    var knocker: String? = null
    var muted = false
    var earmuffed = false
    /** The quality figures of the last stats report sent for this leg. */
    var quality: JsonObject = buildJsonObject { }

    fun json() = buildJsonObject {
        put("id", id)
        put("conversation_id", conversation?.id.orEmpty())
        put("status", status)
        put("start_time", startTime)
        endTime?.let { put("end_time", it) }
        put("direction", direction)
        put("type", type)
        put("from", from)
        put("to", to)
        put("media_state", buildJsonObject {
            put("mute", muted)
            put("earmuff", earmuffed)
            listOf("play_stream", "tts", "recording", "transcribing").forEach { put(it, false) }
        })
    }
}

private const val APPLICATION = "APP-stub"

/** The media server's SDP; `setup` tells an offer (actpass) from an answer (active). */
private fun BackendStub.sdp(setup: String) = audioSdp(newId("SDP"), "10.0.0.1", setup)

private fun app(user: BackendStub.User? = null) = buildJsonObject {
    put("type", "app")
    user?.let { put("user", it.name) }
}

private fun reason(code: String, text: String, sip: Int? = null) = buildJsonObject {
    put("code", code)
    put("text", text)
    sip?.let { put("sip_code", it) }
}

private val normalClearing = reason(StaticConfig.normalClearingRTCHangupReasonCode,
    StaticConfig.normalClearingRTCHangupReasonText, StaticConfig.normalClearingRTCHangupReasonSipCode)
private val callerCancelled = reason(StaticConfig.noAnswerMediaTimeoutRTCHangupCalleeReasonCode,
    StaticConfig.noAnswerMediaTimeoutRTCHangupCalleeReasonText, StaticConfig.noAnswerMediaTimeoutRTCHangupCalleeReasonSipCode)
private val calleeRejected = reason(StaticConfig.rejectedRTCHangupCalleeReasonCode,
    StaticConfig.rejectedRTCHangupCalleeReasonText, StaticConfig.rejectedRTCHangupCalleeReasonSipCode)
private val ringTimeout = reason(StaticConfig.noAnswerRingTimeoutRTCHangupCalleeReasonCode,
    StaticConfig.noAnswerRingTimeoutRTCHangupCalleeReasonText, StaticConfig.noAnswerRingTimeoutRTCHangupCalleeReasonSipCode)

private fun BackendStub.legOf(member: StubMember) = legs[member.channel.text("id")]

internal fun BackendStub.voiceRoutes() {
    val c = "/v0.3/conversations/{cid}"

    route(HTTPMethod.POST, "/v0.3/legs") { call ->
        val offer = call.body.text("body", "offer", "sdp") ?: return@route error(400, CSErrorCodes.VALIDATION_FAIL)
        val leg = StubLeg(newId("LEG"), call.user, "app", "outbound", app(call.user), app())
        leg.offer = offer
        leg.answer = sdp("active")
        legs[leg.id] = leg
        ok(buildJsonObject {
            put("rtc_id", leg.id)
            put("sdp", leg.answer)
        })
    }
    route(HTTPMethod.GET, "/v0.3/legs/{id}") { call ->
        legs[call.params["id"]]?.let { ok(it.json()) } ?: error(404, CSErrorCodes.LEG_NOT_FOUND)
    }
    route(HTTPMethod.POST, "/v0.3/knocking") { call ->
        val leg = legs[call.body.text("channel", "id")]?.takeIf { it.user == call.user && it.conversation == null }
            ?: return@route error(404, CSErrorCodes.LEG_NOT_FOUND)
        leg.knocker = newId("KNO")
        call.body.text("properties", "custom_data", "to")?.let { userByIdOrName(it) }?.let { callee ->
            leg.to = app(callee)
            leg.status = "answered"
            val conversation = newConversation()
            leg.conversation = conversation
            val caller = StubMember(newId("MEM"), conversation, leg.user!!, "JOINED")
            caller.channel = channel(leg)
            conversation.members += caller
            joined(caller)
            invite(conversation, callee, leg.from, caller)
        }
        ok(buildJsonObject { put("id", "knocker:${leg.knocker}") })
    }
    route(HTTPMethod.DELETE, "/v0.3/knocking/{id}") { call ->
        val leg = legs.values.firstOrNull { it.knocker == call.params["id"] && it.conversation == null && it.user == call.user }
            ?: return@route error(404, "knocking:error:not-found")
        leg.status = "cancelled"
        leg.endTime = now()
        ok()
    }
    route(HTTPMethod.PUT, "$c/members/{mid}") { call ->
        val member = conversation(call.params.getValue("cid"))?.members
            ?.firstOrNull { it.id == call.params["mid"] && it.user == call.user && it.state != "LEFT" }
        when (member?.state) {
            null -> error(404, CSErrorCodes.MEMBER_NOT_FOUND)
            "JOINED" -> error(400, CSErrorCodes.MEMBER_ALREADY_JOINED)
            else -> {
                joined(member)
                legOf(member)?.let { status(it, member, "answered") }
                ok(buildJsonObject { put("id", member.id) })
            }
        }
    }
    route(HTTPMethod.POST, "$c/rtc/{rtc}/answer") { call ->
        val leg = legOf(call, "INVITED", "JOINED") ?: return@route error(404, CSErrorCodes.LEG_NOT_FOUND)
        leg.answer = call.body.text("body", "answer") ?: return@route error(400, CSErrorCodes.VALIDATION_FAIL)
        ok(buildJsonObject { put("id", newId("RTC")) })
    }
    route(HTTPMethod.POST, "$c/rtc/{rtc}/offer") { call ->
        val leg = legOf(call, "JOINED") ?: return@route error(404, CSErrorCodes.LEG_NOT_FOUND)
        leg.offer = call.body.text("body", "offer", "sdp") ?: return@route error(400, CSErrorCodes.VALIDATION_FAIL)
        leg.answer = sdp("active")
        sendTo(leg.user!!.id, buildJsonObject {
            put("type", "rtc:answer")
            put("cid", leg.conversation!!.id)
            put("body", buildJsonObject {
                put("rtc_id", leg.id)
                put("answer", leg.answer)
            })
        })
        ok(buildJsonObject { put("id", leg.id) })
    }
    route(HTTPMethod.GET, "$c/legs") { call ->
        val conversation = conversation(call.params.getValue("cid"))
            ?: return@route error(404, CSErrorCodes.CONVERSATION_NOT_FOUND)
        page(call, "/v0.3/conversations/${conversation.id}/legs", "legs",
            legs.values.filter { it.conversation == conversation }.map { it.json() })
    }
    route(HTTPMethod.POST, "/v0.3/rtcstats") { call ->
        legs[call.body.text("legId")]?.quality = buildJsonObject {
            listOf("networkMos", "audioRecvJitter", "audioRecvPackets", "audioRecvPacketsLost").forEach { key ->
                call.body.at(key)?.let { put(key, it) }
            }
        }
        ok()
    }
}

/** The caller's leg named by the path, when the caller's member on it is in one of these states. */
private fun BackendStub.legOf(call: BackendStub.Call, vararg states: String) =
    conversation(call.params.getValue("cid"))?.members?.firstOrNull {
        it.user == call.user && it.state in states && it.channel.text("id") == call.params["rtc"]
    }?.let { legOf(it) }

private fun channel(leg: StubLeg) = buildJsonObject {
    put("id", leg.id)
    put("type", "app")
    put("from", leg.from)
    put("to", leg.to)
}

private fun BackendStub.joined(member: StubMember) {
    member.state = "JOINED"
    member.timestamps["joined"] = now()
    record(member.conversation, "member:joined", member, buildJsonObject {
        put("member_id", member.id)
        put("user", member.user.json())
        put("channel", member.channel)
    }) { put("application_id", APPLICATION) }
}

/** The callee's member is invited on a new leg, which carries the media server's offer and rings. */
private fun BackendStub.invite(conversation: StubConversation, callee: BackendStub.User, from: JsonObject, by: StubMember?): StubLeg {
    val leg = StubLeg(newId("LEG"), callee, "app", "inbound", from, app(callee))
    leg.conversation = conversation
    leg.offer = sdp("actpass")
    legs[leg.id] = leg
    val member = StubMember(newId("MEM"), conversation, callee, "INVITED")
    member.channel = channel(leg)
    member.timestamps["invited"] = now()
    conversation.members += member
    record(conversation, "member:invited", by, buildJsonObject {
        put("conversation", buildJsonObject {
            put("conversation_id", conversation.id)
            put("name", conversation.name)
        })
        put("member_id", member.id)
        put("user", callee.json())
        put("media", buildJsonObject {
            put("audio_settings", buildJsonObject {
                put("enabled", true)
                put("earmuffed", false)
                put("muted", false)
            })
        })
        put("channel", member.channel)
        put("sdp", leg.offer)
    }) { put("application_id", APPLICATION) }
    status(leg, member, "ringing")
    return leg
}

private fun BackendStub.status(leg: StubLeg, member: StubMember, status: String) {
    leg.status = status
    if (status !in listOf("ringing", "answered")) leg.endTime = now()
    record(member.conversation, "leg:status:update", member, buildJsonObject {
        put("leg_id", leg.id)
        put("status", status)
    })
}

/**
 * Ends the call in the conversation: each leg still up reports its last status and gets an
 * rtc:hangup, with `reason`, or else the caller's cancel for an invitee that never answered and
 * normal clearing for a joined member; then their members leave, with the reason `left` gives.
 */
private fun BackendStub.endCall(conversation: StubConversation, reason: JsonObject?, left: (StubMember) -> JsonObject? = { null }) {
    val ending = conversation.members.mapNotNull { member ->
        legOf(member)?.takeIf { member.state != "LEFT" && it.endTime == null }?.let { member to it }
    }
    ending.forEach { (member, leg) ->
        status(leg, member, when {
            member.state == "JOINED" -> "completed"
            reason == ringTimeout -> "timeout"
            else -> "cancelled"
        })
    }
    ending.forEach { (member, leg) ->
        record(conversation, "rtc:hangup", member, buildJsonObject {
            put("channel", member.channel)
            put("bandwidth", buildJsonObject {
                put("bytes_in", 0)
                put("bytes_out", 0)
            })
            put("reason", reason ?: if (member.state == "INVITED") callerCancelled else normalClearing)
            put("quality", leg.quality)
            put("direction", leg.direction)
        })
    }
    ending.forEach { (member, _) -> leave(member, left(member)) }
}

/**
 * The member leaves with the reason its request gives. A member on a call ends it: an invitee that
 * leaves rejects the call, a joined member hangs up.
 */
fun BackendStub.memberLeaves(member: StubMember, code: String?, text: String?) {
    val given = if (code == null && text == null) null else buildJsonObject {
        code?.let { put("code", it) }
        text?.let { put("text", it) }
    }
    val leg = legOf(member)
    when {
        leg == null || leg.endTime != null -> leave(member, given)
        member.state == "INVITED" && code == StaticConfig.rejectMemberLeftDispatchReasonCode -> {
            status(leg, member, "rejected")
            leave(member, reason(StaticConfig.rejectMemberLeftReasonCode, StaticConfig.rejectMemberLeftReasonText))
            endCall(member.conversation, calleeRejected)
        }
        else -> endCall(member.conversation, null) { if (it == member) given else null }
    }
}

/**
 * Records an audio event (mute, earmuff, DTMF, say) that a member posts to a conversation, keeps
 * the leg's mute and earmuff state, and returns the recorded event; a say gets its say_id. The
 * conversation events route hands such events here.
 */
fun BackendStub.audioEvent(conversation: StubConversation, from: StubMember?, type: String, body: JsonObject): JsonObject {
    legs[body.text("rtc_id")]?.let { leg ->
        when (type) {
            "audio:mute:on", "audio:mute:off" -> leg.muted = type.endsWith(":on")
            "audio:earmuff:on", "audio:earmuff:off" -> leg.earmuffed = type.endsWith(":on")
        }
    }
    val recorded = if (type == "audio:say") JsonObject(body + ("say_id" to JsonPrimitive(newId("SAY")))) else body
    return record(conversation, type, from, recorded)
}

/**
 * A test's own call: a call from outside (a phone, SIP or WebSocket endpoint `from`) comes in for
 * the user, in a new conversation. Returns the user's leg id.
 */
fun BackendStub.callFrom(from: JsonObject, user: String): String {
    val conversation = newConversation()
    val outside = StubLeg(newId("LEG"), null, from.text("type")!!, "outbound", from, app(userByIdOrName(user)))
    outside.conversation = conversation
    outside.status = "answered"
    legs[outside.id] = outside
    return invite(conversation, userByIdOrName(user)!!, from, null).id
}

/** A test's own call: the user's leg rang unanswered until the server's ring timer ran out. */
fun BackendStub.ringOut(legId: String) = endCall(legs.getValue(legId).conversation!!, ringTimeout) {
    buildJsonObject {
        put("code", StaticConfig.noAnswerRingTimeoutMemberLeftCallerReasonCode)
        put("text", StaticConfig.noAnswerRingTimeoutMemberLeftCallerReasonText)
    }
}

/**
 * A test's own call: the application moves the leg's member into a new conversation, and the leg's
 * user hears of it through rtc:transfer. Returns the new conversation's id.
 */
fun BackendStub.transfer(legId: String): String {
    val leg = legs.getValue(legId)
    val old = leg.conversation!!.members.first { it.state != "LEFT" && legOf(it) == leg }
    val conversation = newConversation()
    val member = StubMember(newId("MEM"), conversation, old.user, "JOINED")
    member.channel = old.channel
    conversation.members += member
    old.state = "LEFT"
    leg.conversation = conversation
    record(conversation, "rtc:transfer", member, buildJsonObject {
        put("was_member", old.id)
        put("user_id", old.user.id)
        put("transferred_from", old.conversation.id)
        put("channel", member.channel)
    })
    return conversation.id
}
