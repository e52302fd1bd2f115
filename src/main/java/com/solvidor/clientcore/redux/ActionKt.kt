/*
 * One shared no-op action that Reducer.processAction skips without reducing.
 */
@file:JvmName("ActionKt")

package com.solvidor.clientcore.redux

val UnitAction = Action(UnitActionable)
