package com.solvidor.clientcore.core.api.models

import com.solvidor.clientcore.utils.getQueryParameter

/**
 * Reads the value of the cursor query parameter from this string.
 */
internal fun String.getCursor() = getQueryParameter("cursor")
