/*
 * Checks client and server certificate chains by passing each call to the platform's default X509
 * trust manager, which is built fresh on every check. Checked failures from that manager propagate
 * unchanged even though these methods declare none.
 */
package tls;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkClientTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            throw rethrowUnchecked(e);
        }
    }
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            throw rethrowUnchecked(e);
        }
    }
    public final X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers, rather than the platform manager's list.
        return new X509Certificate[0];
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust anchors.
        factory.init((KeyStore) null);
        // The first X509TrustManager found is used. If there is none, a KeyStoreException is
        // thrown and rethrown to the caller.
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * The cast to T is unchecked, so the original exception type, such as CertificateException,
     * reaches the caller as is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
