package com.solvidor.clientcore.redux

/**
 * Unit actionable
 */
object UnitActionable: Actionable
