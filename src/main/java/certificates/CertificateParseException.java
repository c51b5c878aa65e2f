/*
 * A CertificateParsingException whose getCause returns the public ioError field, which stays null
 * until a caller assigns it, instead of a cause passed to the constructor.
 */
package certificates;

import java.io.IOException;
import java.security.cert.CertificateParsingException;

public final class CertificateParseException extends CertificateParsingException {
    public IOException ioError;

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.ioError;
    }

    public CertificateParseException(String msg) {
        super(msg);
    }
}
