// Stand-in for the device's WebRTC media, which can't be had here: the MediaClient a caller hands
// in. It makes an SDP text for each offer and answer, keeps per-id state (descriptions, mute, noise
// suppression, stats), collects stats on a timer at the interval asked, and reports connection
// changes to its delegate. A test's own call may drop a call's network or raise a media error.
package com.solvidor.clientcore.stubs

import com.solvidor.clientcore.core.api.errors.AudioTransformerError
import com.solvidor.clientcore.core.api.errors.MediaClientError
import com.solvidor.clientcore.core.api.errors.MediaNotFound
import com.solvidor.clientcore.core.api.errors.PeerConnectionNotFound
import com.solvidor.clientcore.core.api.errors.ProcessAnswerError
import com.solvidor.clientcore.core.api.errors.ProcessOfferError
import com.solvidor.clientcore.core.middlewares.media.MediaClient
import com.solvidor.clientcore.core.middlewares.media.MediaClientDelegate
import com.solvidor.clientcore.core.middlewares.media.MediaConnectionState
import com.solvidor.clientcore.core.reducers.call.RTCStats
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.fixedRateTimer

class MediaStub : MediaClient {
    /** One peer connection: its descriptions, its audio track and processing, its statistics. */
    class Session(val local: String, val remote: String? = null) {
        var answer: String? = null
        var state = MediaConnectionState.New
        var muted = false
        var noiseSuppression = false
        var stats: Timer? = null
        var received = 0L
        var sent = 0L
    }

    override var delegate: MediaClientDelegate? = null
    /** The sessions by call id; the stats timers read them too. */
    val sessions = ConcurrentHashMap<String, Session>()
    /** When false, no session connects, as when no media path can be found. */
    var connects = true
    private var nextSdp = 0

    /** This side's SDP; `setup` tells an offer (actpass) from an answer (active). */
    private fun sdp(setup: String) = audioSdp("${++nextSdp}", "127.0.0.1", setup)

    private fun change(id: String, session: Session, state: MediaConnectionState) {
        session.state = state
        delegate?.onConnectionChange(id, state)
    }

    override fun enableMediaOutbound(closure: (error: Exception?, sdp: String?, enableMedia: (sdp: String?) -> Unit) -> Unit) {
        val session = Session(sdp("actpass"))
        closure(null, session.local) { id -> if (id != null) sessions[id] = session }
    }

    override fun enableMediaInbound(rtcId: String, offerSDP: String, closure: (error: Exception?, sdp: String?) -> Unit) {
        // Only the "v=0" prefix is checked here; a real WebRTC stack parses the whole description
        // and rejects one that lacks ICE credentials or a DTLS fingerprint, which this stub's own
        // SDP text also lacks.
        if (!offerSDP.startsWith("v=0")) return closure(ProcessOfferError(rtcId), null)
        val session = Session(sdp("active"), offerSDP)
        sessions[rtcId] = session
        // The state jumps straight to Connected and synchronously, whereas real WebRTC passes
        // through checking while ICE runs and reports asynchronously.
        if (connects) change(rtcId, session, MediaConnectionState.Connected)
        closure(null, session.local)
    }

    override fun processAnswer(id: String, sdp: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(PeerConnectionNotFound(id))
        if (!sdp.startsWith("v=0")) return closure(ProcessAnswerError(id))
        session.answer = sdp
        closure(null)
        if (connects) change(id, session, MediaConnectionState.Connected)
    }

    /** Closing media that is not there has nothing to do. */
    override fun disableMedia(id: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions.remove(id) ?: return closure(null)
        session.stats?.cancel()
        closure(null)
        change(id, session, MediaConnectionState.Closed)
    }

    override fun mute(id: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(MediaNotFound(id))
        session.muted = true
        closure(null)
    }

    override fun unmute(id: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(MediaNotFound(id))
        session.muted = false
        closure(null)
    }

    /** Audio runs at 50 packets of 160 bytes a second each way; a muted track sends none. */
    override fun enableRtcStatsCollection(id: String, interval: Number, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(MediaNotFound(id))
        val period = interval.toLong()
        // The counts are derived from the interval, not measured: a 1000 ms interval adds 50
        // packets (8000 bytes) each way per tick.
        session.stats = fixedRateTimer(daemon = true, initialDelay = period, period = period) {
            session.received += period / 20
            if (!session.muted) session.sent += period / 20
            delegate?.onRtcStats(id, RTCStats(session.received, 0, session.received * 160, 4.0, session.sent, session.sent * 160, 0, 30.0, 4.0))
        }
        closure(null)
    }

    override fun enableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(AudioTransformerError(id))
        session.noiseSuppression = true
        closure(null)
    }

    override fun disableNoiseSuppression(id: String, closure: (error: MediaClientError?) -> Unit) {
        val session = sessions[id] ?: return closure(AudioTransformerError(id))
        session.noiseSuppression = false
        closure(null)
    }

    override fun getMediaConnectionState(id: String) = sessions[id]?.state ?: MediaConnectionState.New

    /** A test's own call: the network under the call goes away. */
    fun drop(id: String) = sessions[id]?.let { change(id, it, MediaConnectionState.Disconnected) }

    /** A test's own call: the call's media fails with this error. */
    fun fail(id: String, error: MediaClientError) = delegate?.onMediaError(id, error)
}

/** An audio SDP text from this origin id and address; `setup` tells an offer (actpass) from an answer (active). */
internal fun audioSdp(origin: String, address: String, setup: String) =
    "v=0\r\no=- $origin 2 IN IP4 $address\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" +
        "a=setup:$setup\r\na=rtpmap:111 opus/48000/2\r\n"
