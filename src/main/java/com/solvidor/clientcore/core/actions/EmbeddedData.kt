/*
 * Serializable CSEvent payload whose optional from_user defaults to null.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

/**
 * The property name from_user is also its serialized key.
 */
@Serializable
internal data class EmbeddedData(val from_user: FromUser? = null): CSEvent
