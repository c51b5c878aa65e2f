package asn1.x500;

import asn1.DerSequence;
import asn1.Encodable;
import asn1.EncodableObject;
import asn1.ObjectIdentifier;
import asn1.Primitive;
import asn1.Sequence;

/**
 * AttributeTypeAndValue ::= SEQUENCE {
 *         type             OBJECT IDENTIFIER,
 *         value            ANY DEFINED BY type }
 */
public final class AttributeTypeAndValue
    extends EncodableObject
{
    public ObjectIdentifier type;
    public Encodable value;

    public AttributeTypeAndValue(
        ObjectIdentifier type,
        Encodable        value)
    {
        this.type = type;
        this.value = value;
    }

    public static AttributeTypeAndValue getInstance(Encodable obj)
    {
        if (obj instanceof AttributeTypeAndValue)
        {
            return (AttributeTypeAndValue)obj;
        }
        else if (obj != null)
        {
            // Only the first two elements are read. A first element that is not an
            // ObjectIdentifier fails here with ClassCastException. The second element is kept
            // unconverted.
            Sequence seq = Sequence.from(obj);
            AttributeTypeAndValue attribute = new AttributeTypeAndValue();
            attribute.type = (ObjectIdentifier) seq.get(0);
            attribute.value = seq.get(1);
            return attribute;
        }

        // A null input throws, whereas X500Name.getInstance returns null for null.
        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final Primitive toPrimitive()
    {
        return new DerSequence(type, value);
    }

    public AttributeTypeAndValue() {}
}
