/*
 * Estimates a mean opinion score for received audio from the jitter and packet loss in RTCStats,
 * using an R-value that is then mapped onto the score curve.
 */
package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.reducers.call.RTCStats

internal class MosCalculation {
    companion object {
        fun calculateMos(stats: RTCStats): Double {
            val jitterTime: Double = stats.audioRecvJitter
            val recvPkts: Long = stats.audioRecvPackets
            val lostPkts: Int = stats.audioRecvPacketsLost

            var lossRatio = 0.0
            val packetLoss: Double
            // A fixed 110 plus twice the jitter; for example, jitter 5 gives 120.
            val effectiveLatency: Double = 100.0 + (jitterTime * 2) + 10

            // Guards against division by zero when nothing was received or lost; loss then stays
            // 0%.
            if (recvPkts + lostPkts > 0) {
                lossRatio = lostPkts.toDouble() / (recvPkts + lostPkts)
            }

            packetLoss = lossRatio * 100.0

            var rValue: Double = if (effectiveLatency < 160) {
                (93.2 - (effectiveLatency / 40))
            } else {
                (93.2 - ((effectiveLatency - 120) / 10))
            }

            rValue -= packetLoss * 2.5

            if (rValue < 1) {
                rValue = 1.0
            }

            return 1 + (0.035) * rValue + (0.000007) * rValue * (rValue - 60) * (100 - rValue)
        }
    }
}
