/*
 * Protobuf error for an unknown field, built either from a field index or a ready message.
 */
package app.proto.errors;

import androidx.datastore.preferences.protobuf.m_2;

public class UnknownFieldException extends ProtobufException {
    public UnknownFieldException(int i) {
        super(m_2.p("An unknown field for index ", i));
    }

    public UnknownFieldException(String str) {
        super(str);
    }
}
