/*
 * Holds a distinguished name as an array of RelativeDistinguishedName components plus the DER
 * sequence encoding them, and a style whose OID symbol table names attribute types when printing.
 * getInstance builds a name from any sequence-like value. equals compares encodings and then falls
 * back to NameMatcher, hashCode caches an order-independent XOR over canonical type and value
 * pairs, and toString joins the components with commas. The constructor and getInstance always set
 * rdns and rdnSequence together so that they describe the same components.
 */
package asn1.x500;

import asn1.Choice;
import asn1.DerSequence;
import asn1.Encodable;
import asn1.EncodableObject;
import asn1.EncodableSet;
import asn1.Primitive;
import asn1.Sequence;

import app.names.X500NameStyle;
import app.surface.NameMatcher;

import nameformat.NameFormatting;

import java.util.Hashtable;

public final class X500Name
    extends EncodableObject
    implements Choice
{
    public static final X500NameStyle defaultStyle = X500NameStyle.DEFAULT_STYLE;

    /**
     * Set by the first hashCode call; later changes to rdns or their sets are not reflected in the
     * cached value.
     */
    public boolean hashCodeComputed;
    public int hashCodeValue;

    public DerSequence rdnSequence;
    public X500NameStyle style;
    public RelativeDistinguishedName[] rdns;

    public X500Name(X500NameStyle style, RelativeDistinguishedName[] rdns)
    {
        this.style = style;
        // The array is cloned so that later writes to the caller's array do not alter this name.
        this.rdns = rdns.clone();
        rdnSequence = new DerSequence(this.rdns);
    }

    /**
     * Leaves every field null; getInstance fills them in.
     */
    public X500Name() {}

    public static X500Name getInstance(Object obj)
    {
        if (obj instanceof X500Name)
        {
            return (X500Name)obj;
        }
        else if (obj != null)
        {
            // Each element of the sequence becomes one component, kept in the same order.
            Sequence seq = Sequence.from(obj);
            X500NameStyle nameStyle = defaultStyle;
            X500Name name = new X500Name();
            int size = seq.size();
            name.style = nameStyle;
            name.rdns = new RelativeDistinguishedName[size];
            // Stays true only if every element was already a RelativeDistinguishedName, so that
            // the input's own encoding can be reused.
            boolean allRdns = true;

            for (int i = 0; i < size; ++i)
            {
                Encodable element = seq.get(i);
                RelativeDistinguishedName rdn;
                if (element instanceof RelativeDistinguishedName)
                {
                    rdn = (RelativeDistinguishedName)element;
                }
                else if (element != null)
                {
                    EncodableSet set;
                    if (element instanceof EncodableSet)
                    {
                        set = (EncodableSet)element;
                    }
                    else
                    {
                        // Other encodables are accepted only when their primitive form is a set;
                        // for example an element whose primitive is a sequence throws
                        // IllegalArgumentException.
                        Primitive primitive = element.toPrimitive();
                        if (!(primitive instanceof EncodableSet))
                        {
                            throw new IllegalArgumentException("unknown object in getInstance: " + element.getClass().getName());
                        }

                        set = (EncodableSet)primitive;
                    }

                    rdn = new RelativeDistinguishedName();
                    rdn.values = set;
                }
                else
                {
                    // A null element is kept as null, and because it equals the element it does
                    // not clear allRdns.
                    rdn = null;
                }

                // Reference comparison: any element that had to be wrapped makes this false, and
                // the & keeps it false for the rest of the loop.
                allRdns = allRdns & rdn == element;
                name.rdns[i] = rdn;
            }

            if (allRdns)
            {
                // With no wrapped elements the input's encoding is reused; otherwise a fresh DER
                // sequence is built from the wrapped components.
                name.rdnSequence = (DerSequence) seq.toDer();
            }
            else
            {
                RelativeDistinguishedName[] parsedRdns = name.rdns;
                name.rdnSequence = new DerSequence(parsedRdns);
            }

            return name;
        }
        else
        {
            // Null input gives null instead of an exception.
            return null;
        }
    }

    @Override
    public final Primitive toPrimitive()
    {
        return rdnSequence;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (!(obj instanceof X500Name) && !(obj instanceof Sequence))
        {
            // Only names and raw sequences can be equal; any other type is unequal.
            return false;
        }
        else
        {
            Encodable encodable = (Encodable) obj;
            Primitive primitive = encodable.toPrimitive();
            // Fast path: identical encodings are equal without parsing.
            if (rdnSequence.isEquivalent(primitive))
            {
                return true;
            }
            else
            {
                try
                {
                    // Otherwise the other value is parsed and matched by NameMatcher; any
                    // exception during parsing or matching counts as not equal.
                    return NameMatcher.matches(this, getInstance(obj));
                }
                catch (Exception e)
                {
                    return false;
                }
            }
        }
    }

    @Override
    public final int hashCode()
    {
        if (hashCodeComputed)
        {
            return hashCodeValue;
        }
        else
        {
            // The flag is set before the loop, and every later call returns the cached value.
            hashCodeComputed = true;
            RelativeDistinguishedName[] rdnsCopy = rdns.clone();
            int hash = 0;

            for (int i = 0; i != rdnsCopy.length; ++i)
            {
                RelativeDistinguishedName rdn = rdnsCopy[i];
                // Multi-valued components add every pair and single-valued ones add only the
                // first; XOR ignores order, so swapping two components gives the same hash.
                if (rdn.values.elements.length > 1)
                {
                    AttributeTypeAndValue[] attributes = rdn.getAll();

                    for (int j = 0; j != attributes.length; ++j)
                    {
                        // Each pair adds the type identifier's hash XOR the hash of the canonical
                        // value, so values that canonicalize alike hash alike.
                        hash = hash ^ NameFormatting.hashOf(attributes[j].type.identifier)
                                ^ NameFormatting.canonicalValue(attributes[j].value).hashCode();
                    }
                }
                else
                {
                    hash = hash ^ NameFormatting.hashOf(rdn.getFirst().type.identifier)
                            ^ NameFormatting.canonicalValue(rdnsCopy[i].getFirst().value).hashCode();
                }
            }

            hashCodeValue = hash;
            return hash;
        }
    }

    @Override
    public final String toString()
    {
        StringBuffer buffer = new StringBuffer();
        RelativeDistinguishedName[] rdnsCopy = rdns.clone();
        boolean first = true;

        for (int i = 0; i < rdnsCopy.length; ++i)
        {
            if (first)
            {
                first = false;
            }
            else
            {
                // Components are separated by commas in array order; a comma is added even when a
                // component prints nothing.
                buffer.append(',');
            }

            RelativeDistinguishedName rdn = rdnsCopy[i];
            // The style's OID symbol table lets appendTypeAndValue print known types under a name.
            Hashtable symbols = style.oidSymbols;
            // A component with several entries prints each through appendTypeAndValue joined by
            // '+', so two entries give A+B; an empty component prints nothing.
            if (rdn.values.elements.length > 1)
            {
                AttributeTypeAndValue[] attributes = rdn.getAll();
                boolean firstAttribute = true;

                for (int j = 0; j != attributes.length; ++j)
                {
                    if (firstAttribute)
                    {
                        firstAttribute = false;
                    }
                    else
                    {
                        buffer.append('+');
                    }

                    NameFormatting.appendTypeAndValue(buffer, attributes[j], symbols);
                }
            }
            else if (rdn.getFirst() != null)
            {
                NameFormatting.appendTypeAndValue(buffer, rdn.getFirst(), symbols);
            }
        }

        return buffer.toString();
    }
}
