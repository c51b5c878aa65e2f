package app.proto.errors;

import decoding.Decoder;
import descriptors.Descriptor;
import encoding.Encoder;

/**
 * Reads or writes one field, described by getDescriptor, through a Decoder or an Encoder.
 */
public interface FieldAccessor {
    Descriptor getDescriptor();

    Object readField(Decoder message);

    void writeField(Encoder message, Object valueToSet);
}
