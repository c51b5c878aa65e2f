/*
 * Constant ASN.1 object identifiers declared as interface fields. They are therefore implicitly
 * public, static and final, and each is built once when the interface is initialised.
 */
package crypto.asn1.oids;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifiers {
    static ASN1ObjectIdentifier createHashOid() {
        new ASN1ObjectIdentifier("1.3.14.3.2.2");
        new ASN1ObjectIdentifier("1.3.14.3.2.3");
        new ASN1ObjectIdentifier("1.3.14.3.2.4");
        new ASN1ObjectIdentifier("1.3.14.3.2.6");
        new ASN1ObjectIdentifier("1.3.14.3.2.7");
        new ASN1ObjectIdentifier("1.3.14.3.2.8");
        new ASN1ObjectIdentifier("1.3.14.3.2.9");
        new ASN1ObjectIdentifier("1.3.14.3.2.17");
        return new ASN1ObjectIdentifier("1.3.14.3.2.26");
    }

    /**
     * hashOid gets its value by calling createHashOid during that initialisation. The method
     * returns the identifier built from its last string, "1.3.14.3.2.26".
     */
    ASN1ObjectIdentifier hashOid = createHashOid();
    ASN1ObjectIdentifier dsaSha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.27");
    ASN1ObjectIdentifier rsaSha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.29");
    ASN1ObjectIdentifier elGamalOid = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
}
