/*
 * Models an optional value as None or Some, serialized through OptionSerializer. The function of
 * converts a nullable value into an Option, and the other members transform or extract the wrapped
 * value. Equality is structural, so separate None instances are equal even though each none() call
 * allocates a new one.
 */
package com.solvidor.clientcore.utils

import com.solvidor.clientcore.core.actions.OptionSerializer
import com.solvidor.clientcore.core.api.errors.SolvidorError
import com.solvidor.clientcore.core.api.errors.SolvidorErrorType
import kotlinx.serialization.Serializable

@Serializable(with = OptionSerializer::class)
sealed class Option<out T> {
    class None<T> : Option<T>()
    data class Some<T>(val value: T) : Option<T>()

    companion object {
        /**
         * A null argument always yields None, so this path never builds Some(null), although
         * some(null) still can.
         */
        fun <T> of(value: T?): Option<T> =
            when (value) {
                null -> none()
                else -> some(value)
            }
    }

    fun orNull(): T? =
        when (this) {
            is None -> null
            is Some -> this.value
        }

    /**
     * Compares with ==, so R need not match T.
     */
    fun <R> contains(value: R): Boolean =
        when (this) {
            is None -> false // Option<T> is a sealed class, so None<T> is the only possibility other than Some
            is Some -> this.value == value
        }

    fun <R> map(f: (T) -> R): Option<R> =
        when (this) {
            is None -> none()
            is Some -> some(f(this.value))
        }

    fun <R> mapOr(
        o: R,
        f: (T) -> R
    ): R =
        when (this) {
            is None -> o
            is Some -> f(this.value)
        }

    fun <R> mapOrElse(
        default: () -> R,
        f: (T) -> R
    ): R =
        when (this) {
            is None -> default()
            is Some -> f(this.value)
        }

    /**
     * Unlike map, a null inner value or a null result from f gives None rather than Some(null).
     */
    fun <R> mapNotNull(f: (T) -> R): Option<R> =
        when (this) {
            is None -> none()
            is Some -> of(this.value?.let { f(it) })
        }

    /**
     * On None this throws a SolvidorError of type INTERNAL_ERROR; use unwrapOr or orNull when
     * absence is expected.
     */
    fun unwrap(): @UnsafeVariance T =
        when (this) {
            is None -> throw SolvidorError(SolvidorErrorType.INTERNAL_ERROR, message = "Called unwrap on None")
            is Some -> this.value
        }

    fun unwrapOr(o: @UnsafeVariance T): T =
        when (this) {
            is None -> o
            is Some -> this.value
        }

    /**
     * Any two None instances are equal; a Some equals another Some that holds an equal value.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is None<*> -> this is None<*>
            is Some<*> -> this is Some<*> && this.value == other.value
            else -> false
        }

    /**
     * None hashes to 0, which stays consistent with every None being equal.
     */
    override fun hashCode(): Int =
        when (this) {
            is None<*> -> 0
            is Some<@UnsafeVariance T> -> this.value.hashCode()
        }
}

/**
 * Each call creates a new instance, and equals makes them interchangeable.
 */
fun <T> none(): Option.None<T> = Option.None()
fun <T> some(value: T): Option.Some<T> = Option.Some(value)
