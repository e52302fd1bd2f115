package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class LocationObject(val longitude: String, val latitude: String, val name: String? = null, val address: String? = null ) {
    companion object {
        /**
         * Lets LocationObject(location) build from a MessageLocationEvent.Location, keeping name and
         * address null when absent.
         */
        operator fun invoke(location: MessageLocationEvent.Location) =
            LocationObject(location.longitude, location.latitude, location.name, location.address)
    }
}
