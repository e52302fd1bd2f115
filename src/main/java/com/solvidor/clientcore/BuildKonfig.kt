/*
 * Exposes a fixed release version string to code within this module.
 */
package com.solvidor.clientcore

internal object BuildKonfig {
  val releaseVersion: String = "1.7.1-snapshot.49.0-dev"
}
