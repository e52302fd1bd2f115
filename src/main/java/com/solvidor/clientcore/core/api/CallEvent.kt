package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.redux.Actionable

/**
 * Marks the actions of a call's lifecycle. Each one names its call by its own id field (callId,
 * legId or rtcId), so the marker declares none.
 */
sealed interface CallEvent : Actionable
