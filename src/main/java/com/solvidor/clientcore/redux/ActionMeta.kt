package com.solvidor.clientcore.redux

import com.solvidor.clientcore.core.generateUUID

/**
 * Action meta
 */
data class ActionMeta(
    var uuid: String = generateUUID(),
    var entityId: String? = null,
    var callback: ((Any?) -> Unit)? = null
)
