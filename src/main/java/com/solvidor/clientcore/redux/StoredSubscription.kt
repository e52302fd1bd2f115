/*
 * Wraps a callback that Store.dispatch runs after its reducer's state changes.
 */
package com.solvidor.clientcore.redux

class StoredSubscription(val callback: () -> Unit)
