/*
 * Redux action reporting sent metrics, with an optional retry count and first-retry time.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

internal data class MetricsSuccessfullySent(
    var retryNumber: Int?,
    var timeOfFirstRetry: Int?
) : Actionable
