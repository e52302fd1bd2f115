/*
 * Bundles the socket and HTTP hosts, platform and SDK identifiers, and feature flags into one
 * immutable value that implements Actionable.
 */
package com.solvidor.clientcore.core.reducers

import com.solvidor.clientcore.redux.Actionable

data class SetConfig(
    val wsHost: String,
    val wsPath: String,
    val httpHost: String,
    val enableWsInvites: Boolean,
    val osFamily: String,
    val osRevision: String,
    val sdkName: String,
    val rtcStatsTelemetry: Boolean,
    val autoReconnectMedia: Boolean,
    val enableNoiseSuppression: Boolean
): Actionable
