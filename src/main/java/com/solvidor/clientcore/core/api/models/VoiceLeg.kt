/*
 * Wraps one string id; data-class equality compares instances by that id.
 */
package com.solvidor.clientcore.core.api.models

data class VoiceLeg(val id: String)
