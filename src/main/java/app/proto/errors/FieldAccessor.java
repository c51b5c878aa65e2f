/*
 * Reads and writes one field value via a kotlinx.serialization Decoder or Encoder, described by
 * its SerialDescriptor.
 */
package app.proto.errors;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface FieldAccessor {
    SerialDescriptor getDescriptor();

    Object readField(Decoder message);

    void writeField(Encoder message, Object valueToSet);
}
