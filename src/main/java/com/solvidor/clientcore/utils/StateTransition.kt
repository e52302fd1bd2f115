package com.solvidor.clientcore.utils

/**
 * State Transition tracked when updating a property.
 * This allows you to know the current value of a property and its status in the lifecycle of making a request to the backend.
 */
public sealed class StateTransition<out T> {

    /**
     * The underlying value
     */
    public abstract val value: T
    /**
     * The requestId of the network request that initiated the pending state.
     */
    public abstract val requestId: String?

    /**
     * State Transition of a property that has been requested in the backend.
     * This is used to track the goal/desired state as well as returning it to its previous state in case of failure.
     */
    public data class Pending<T> (override val value: T, public val future: T, override val requestId: String) : StateTransition<T>()
    public data class Resolved<T>(
        override val value: T,
        override val requestId: String? = null
    ) : StateTransition<T>()

    public data class Failed<T>(
        public val error: Pair<T, Exception>,
        override val value: T,
        override val requestId: String? = null
    ) : StateTransition<T>()
}

/**
 * The current value becomes the fallback if the request with this requestId fails.
 */
internal fun <T> StateTransition<T>.toPending(future: T, requestId: String) : StateTransition.Pending<T> =
    StateTransition.Pending(value, future, requestId)

/**
 * Only a Pending transition can fail; Resolved and Failed are returned unchanged, so a late error
 * never overwrites a settled value.
 */
internal fun <T> StateTransition<T>.toFailed(err: Exception) : StateTransition<T> {
    // The requested future value is kept with the error, while value reverts to the pre-request
    // value.
    return when (this) {
        is StateTransition.Pending -> StateTransition.Failed(future to err, value, requestId)
        is StateTransition.Resolved -> this
        is StateTransition.Failed -> this
    }
}

/**
 * The requestId is carried over, so a resolved value still records which request produced it.
 */
internal fun <T> StateTransition<T>.toResolved(value: T): StateTransition<T> = StateTransition.Resolved(value, requestId)
