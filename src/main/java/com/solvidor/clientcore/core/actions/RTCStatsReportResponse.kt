/*
 * Field-less serializable ApiResponse; not a data class, so equality is by identity.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
class RTCStatsReportResponse(

): ApiResponse
