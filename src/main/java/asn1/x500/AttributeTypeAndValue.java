package asn1.x500;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * AttributeTypeAndValue ::= SEQUENCE {
 *         type             OBJECT IDENTIFIER,
 *         value            ANY DEFINED BY type }
 */
public final class AttributeTypeAndValue
    extends ASN1Object
{
    public ASN1ObjectIdentifier type;
    public ASN1Encodable value;

    public AttributeTypeAndValue(
        ASN1ObjectIdentifier type,
        ASN1Encodable        value)
    {
        this.type = type;
        this.value = value;
    }

    public static AttributeTypeAndValue getInstance(ASN1Encodable obj)
    {
        if (obj instanceof AttributeTypeAndValue)
        {
            return (AttributeTypeAndValue)obj;
        }
        else if (obj != null)
        {
            // Only the first two elements are read. A first element that is not an
            // ASN1ObjectIdentifier fails here with ClassCastException. The second element is kept
            // unconverted.
            ASN1Sequence seq = ASN1Sequence.getInstance(obj);
            AttributeTypeAndValue attribute = new AttributeTypeAndValue();
            attribute.type = (ASN1ObjectIdentifier) seq.getObjectAt(0);
            attribute.value = seq.getObjectAt(1);
            return attribute;
        }

        // A null input throws, whereas X500Name.getInstance returns null for null.
        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final ASN1Primitive toASN1Primitive()
    {
        return new DERSequence(new org.bouncycastle.asn1.ASN1Encodable[]{type, value});
    }

    public AttributeTypeAndValue() {}
}
