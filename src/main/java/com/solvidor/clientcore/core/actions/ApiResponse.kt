package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.redux.Actionable

/**
 * A decoded answer to an ApiRequest; it is dispatched as an action body under the request's meta.
 */
interface ApiResponse : Actionable
