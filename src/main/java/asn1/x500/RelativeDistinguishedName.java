/*
 * Wraps an ASN.1 SET of attribute type-and-value entries forming one name component; its encoding
 * is the set itself, and entries are converted to AttributeTypeAndValue on each read.
 */
package asn1.x500;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1Primitive;

public final class RelativeDistinguishedName
    extends ASN1Object
{
    /**
     * Assigned directly by whoever creates the object; every method reads it, so it must be set
     * first.
     */
    public ASN1Set values;

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        return values;
    }

    public final AttributeTypeAndValue getFirst()
    {
        // An empty set gives null instead of throwing, so callers must handle null.
        if (values.size() == 0)
        {
            return null;
        }

        return AttributeTypeAndValue.getInstance(values.getObjectAt(0));
    }

    public final AttributeTypeAndValue[] getAll()
    {
        int length = values.size();
        AttributeTypeAndValue[] result = new AttributeTypeAndValue[length];

        for (int i = 0; i != length; ++i)
        {
            result[i] = AttributeTypeAndValue.getInstance(values.getObjectAt(i));
        }

        return result;
    }
}
