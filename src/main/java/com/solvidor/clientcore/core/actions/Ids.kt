/*
 * These are aliases only: any String is accepted wherever these names appear.
 */
package com.solvidor.clientcore.core.actions

typealias SessionId = String
typealias ApiKey = String
typealias UserId = String
