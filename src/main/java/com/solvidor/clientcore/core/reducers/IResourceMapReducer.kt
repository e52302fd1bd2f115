/*
 * Describes a string-keyed item map plus the key last touched.
 */
package com.solvidor.clientcore.core.reducers

interface IResourceMapReducer<T> {
    val items: MutableMap<String, T>
    var lastModified: String?
}
