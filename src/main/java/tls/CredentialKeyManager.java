/*
 * Supplies one client credential for TLS from a KeyMaterial. The alias "key" is chosen when the
 * peer accepts RSA, and that alias then yields the stored certificate and private key. No server
 * aliases are offered.
 */
package tls;

import protocol.KeyMaterial;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509ExtendedKeyManager;

public final class CredentialKeyManager extends X509ExtendedKeyManager {
    public final KeyMaterial cr;

    public CredentialKeyManager(KeyMaterial cr) {
        this.cr = cr;
    }

    /**
     * Returns "key" if any offered key type is exactly "RSA"; otherwise it returns null and no
     * client certificate is sent. For example, {"EC","RSA"} gives "key".
     */
    public final String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        for (String kt : keyType) {
            if (kt.equals("RSA")) {
                return "key";
            }
        }
        return null;
    }

    public final String chooseServerAlias(String s, Principal[] p, Socket socket) {
        return null;
    }

    /**
     * The chain holds a single certificate with no intermediates; any other alias gets null.
     */
    public final X509Certificate[] getCertificateChain(String alias) {
        if ("key".equals(alias)) {
            return new X509Certificate[] { (X509Certificate) cr.certificate };
        } else {
            return null;
        }
    }

    public final String[] getClientAliases(String s, Principal[] p) {
        return null;
    }

    public final PrivateKey getPrivateKey(String alias) {
        if ("key".equals(alias)) {
            return (PrivateKey) cr.privateKey;
        } else {
            return null;
        }
    }

    public final String[] getServerAliases(String s, Principal[] p) {
        return null;
    }
}
