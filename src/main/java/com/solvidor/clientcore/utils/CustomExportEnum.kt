/*
 * Declares a marker annotation for classes, kept at runtime so reflection can detect it.
 */
package com.solvidor.clientcore.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class CustomExportEnum
