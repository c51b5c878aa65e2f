/*
 * Abstract base for protobuf errors, catchable as IllegalArgumentException for bad input.
 */
package app.proto.errors;

public abstract class ProtobufException extends IllegalArgumentException {
    public ProtobufException(String message) {
        super(message);
    }

    public ProtobufException(String message, Throwable cause) {
        super(message, cause);
    }
}
