package com.solvidor.clientcore.core.actions

/**
 * Marks the body of an event that the backend sends.
 */
interface CSEvent
