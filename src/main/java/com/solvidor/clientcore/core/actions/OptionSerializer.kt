/*
 * Serializes an Option as its bare inner value by delegating to the wrapped value serializer, with
 * no wrapper structure in the encoded form.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.utils.Option
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class OptionSerializer<T>(private val valueSerializer: KSerializer<T>): KSerializer<Option<T>> {

    /**
     * Reusing the value's descriptor makes the option look exactly like its inner type to formats.
     */
    override val descriptor: SerialDescriptor = valueSerializer.descriptor

    // Only a present value is written; an empty option produces no output
    override fun serialize(encoder: Encoder, value: Option<T>) {
        if(value is Option.Some) encoder.encodeSerializableValue(valueSerializer, value.value)
    }

    override fun deserialize(decoder: Decoder): Option<T> {
        // Whatever value is decoded is always wrapped in Some, so this never yields an empty
        // option.
        return Option.Some(decoder.decodeSerializableValue(valueSerializer))
    }
}
