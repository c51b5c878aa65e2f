package crypto.asn1.oids;

import X4.p_2;

public interface ObjectIdentifiers {
    /**
     * Only the last identifier built here is returned and stored.
     */
    static p_2 createHashOid() {
        new p_2("1.3.14.3.2.2");
        new p_2("1.3.14.3.2.3");
        new p_2("1.3.14.3.2.4");
        new p_2("1.3.14.3.2.6");
        new p_2("1.3.14.3.2.7");
        new p_2("1.3.14.3.2.8");
        new p_2("1.3.14.3.2.9");
        new p_2("1.3.14.3.2.17");
        return new p_2("1.3.14.3.2.26");
    }

    /**
     * Interface fields are static and final, so each one is built once, when the interface is
     * first initialized.
     */
    p_2 hashOid = createHashOid();
    p_2 dsaSha1Oid = new p_2("1.3.14.3.2.27");
    p_2 rsaSha1Oid = new p_2("1.3.14.3.2.29");
    p_2 elGamalOid = new p_2("1.3.14.7.2.1.1");
}
