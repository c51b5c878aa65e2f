/*
 * A CertificateException whose getCause returns the public providerError field, a
 * NoSuchProviderException, which is null until a caller assigns it.
 */
package certificates;

import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

public final class CertificateProviderException extends CertificateException {
    public NoSuchProviderException providerError;

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.providerError;
    }

    public CertificateProviderException(String msg) {
        super(msg);
    }
}
