/*
 * Helpers that add or edit an item by id and return the receiver for chaining.
 */
@file:JvmName("IResourceMapReducerKt")

package com.solvidor.clientcore.core.reducers

inline fun <T, reified U : IResourceMapReducer<T>> U.new(id: String, fn: U.() -> T?): U {
    fn()?.let {
        items[id] = it
        lastModified = id
    }
    return this
}
/**
 * Records id as lastModified even when no item has that id.
 */
inline fun <T, reified U : IResourceMapReducer<T>> U.modify(id: String, fn: T.() -> Unit): U {
    items[id]?.let {
        it.fn()
    }
    lastModified = id
    return this
}
