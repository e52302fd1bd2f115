/*
 * Media is exactly two singleton states, so `when` over MediaState can be exhaustive.
 */
package com.solvidor.clientcore.core.reducers.call

internal sealed class MediaState {
    object None : MediaState()
    object Active : MediaState()

}
