/*
 * Protobuf error that records which fields were missing, along with its message and cause.
 */
package app.proto.errors;

import java.util.ArrayList;

import util.arrays.Checks;

public final class MissingFieldException extends ProtobufException {
    public final ArrayList missingFields;

    public MissingFieldException(ArrayList missingFields, String msg, MissingFieldException missingFieldException) {
        super(msg, missingFieldException);
        // Rejects a null list before storing it.
        Checks.checkNotNullParam(missingFields, "missingFields");
        this.missingFields = missingFields;
    }
}
