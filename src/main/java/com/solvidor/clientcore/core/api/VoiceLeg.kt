/*
 * Wraps one string id; data-class equality and hashing compare only that id.
 */
package com.solvidor.clientcore.core.api

data class VoiceLeg(val id: String)
