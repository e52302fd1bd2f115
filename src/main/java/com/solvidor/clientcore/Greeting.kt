/*
 * Returns fixed greeting strings, one from an instance and one from the companion object.
 */
package com.solvidor.clientcore

class Greeting {
    fun greeting(): String {
        return "Hello"
    }
    
    companion object {
        fun italianGreeting(): String {
            return "Ciao!"
        }
    }
}
