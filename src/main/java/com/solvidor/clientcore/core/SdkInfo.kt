/*
 * Exposes the release version from build-time configuration as the SDK version.
 */
package com.solvidor.clientcore.core

import com.solvidor.clientcore.BuildKonfig

object SdkInfo {
    val version: String = BuildKonfig.releaseVersion
}
