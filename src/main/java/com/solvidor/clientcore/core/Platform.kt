/*
 * Supplies a platform label built from the Android SDK level, random UUID strings and millisecond
 * timestamps.
 */
package com.solvidor.clientcore.core

import android.os.Build

import java.util.UUID

val platform: String = "Android ${Build.VERSION.SDK_INT}"

internal fun generateUUID() = UUID.randomUUID().toString()

fun generateTimeStamp(): Number = System.currentTimeMillis()
