package com.solvidor.clientcore.redux

import kotlin.reflect.KClass
import kotlin.reflect.full.cast

class Store {
    private var reducers: Map<KClass<*>, Reducer<*>> = mutableMapOf()
    /**
     * Default passes each action straight to the reducers unchanged.
     */
    private var middleware: ((Action<*>) -> Action<*>) -> ((Action<*>) -> Action<*>) = { _ -> { y -> y } }

    /**
     * Set middleware for a store instance
     */
    fun setMiddleware(fn: (Store) -> (((Action<*>) -> Action<*>) -> ((Action<*>) -> Action<*>))) {
        middleware = fn(this)
    }

    /**
     * Set reducers for the current store instance
     */
    internal fun setReducers(reducers: List<Reducer<*>>) {
        // Keyed by concrete class; two reducers of one class leave only the last.
        this.reducers = reducers.associateBy { it::class }
    }

    /**
     * API for Observable class - provide a way to subscribe to the state updates
     */
    fun <A, B : Reducer<A>> subscribe(key: KClass<B>, listener: () -> StoredSubscription): () -> Unit {
        // Throws if no reducer of this class is registered, since a null value fails the cast.
        val reducer = key.cast(reducers[key])
        val sub = listener()
        reducer.subscribers.add(sub)
        // Unsubscribe removes by identity, as StoredSubscription has no equals.
        return { reducer.subscribers.remove(sub) }
    }

    /**
     * Dispatcher
     */
    fun dispatch(action: Action<out Actionable>) {
        // Create dispatch chain in which middleware are existed and invoked as one function
        (middleware { a ->
            // Base State Machine call for each action
            val subs = mutableListOf<StoredSubscription>()
            // Every reducer sees every action; callbacks run only after all reducers are done, and
            // a subscriber on two changed reducers fires twice.
            for (reducer in reducers.values) {
                if (reducer.processAction(a)) {
                    subs.addAll(reducer.subscribers)
                }
            }

            // Notify only changed subscribers (reducers) if they have changed
            subs.forEach { sub ->
                sub.callback()
            }
            a
        })(action)
    }

    fun <A, B : Reducer<A>> getState(key: KClass<B>): A = key.cast(reducers[key]).state
}
