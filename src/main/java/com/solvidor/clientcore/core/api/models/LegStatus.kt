/*
 * Nine leg states; lowercase constant names make name() return lowercase text.
 */
package com.solvidor.clientcore.core.api.models

enum class LegStatus {
    started,
    ringing,
    answered,
    completed,
    failed,
    busy,
    timeout,
    cancelled,
    rejected
}
