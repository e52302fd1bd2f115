/*
 * Two leg directions; lowercase constant names make name() return lowercase text.
 */
package com.solvidor.clientcore.core.api.models

enum class LegDirection {
    outbound, inbound
}
