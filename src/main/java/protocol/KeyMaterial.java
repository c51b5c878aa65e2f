package protocol;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The client's key material for the daemon's TLS upgrade (STLS, wireless-debugging ports): the
 * certificate the daemon paired with and its private key. The reader loop of
 * app.actions.DispatchTask signs AUTH tokens with privateKey and sends the certificate's public key.
 */
public final class KeyMaterial {
    public final Certificate certificate;
    public final PrivateKey privateKey;

    public KeyMaterial(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    /** Accepts the peer's certificate as it comes: the daemon's is self-signed, and the pairing, not a CA, vouches for it. */
    public static final TrustManager ACCEPT_SELF_SIGNED = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * A TLS context that presents this certificate. The daemon's own certificate is self-signed,
     * so it is accepted as it comes (the pairing, not a CA, is what vouches for it).
     */
    public SSLContext getSslContext() throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        store.setKeyEntry("adbkey", privateKey, new char[0], new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, new char[0]);
        SSLContext context = SSLContext.getInstance("TLSv1.3");
        context.init(keyManagers.getKeyManagers(), new TrustManager[]{ACCEPT_SELF_SIGNED}, null);
        return context;
    }
}
