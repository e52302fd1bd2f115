package com.solvidor.clientcore.redux

/**
 * Marks anything that may be the body of an Action, and so can be dispatched.
 */
interface Actionable
