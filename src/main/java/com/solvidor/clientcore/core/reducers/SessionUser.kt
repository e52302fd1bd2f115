/*
 * Pairs a user id with a name; both properties can be reassigned.
 */
package com.solvidor.clientcore.core.reducers

data class SessionUser(
    var id: String,
    var name: String
)
