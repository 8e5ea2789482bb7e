/*
 * Encodes and decodes a SEQUENCE OF BuiltInDomainDefinedAttribute holding between one and four
 * entries. decode reads entries until the SEQUENCE's length is used up, then enforces the size
 * range. encode checks the same range before writing anything and keeps the array order.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

public class BuiltInDomainDefinedAttributes extends Asn1Type
{
    public BuiltInDomainDefinedAttributes()
    {
        elements = (BuiltInDomainDefinedAttribute [])null;
    }

    public BuiltInDomainDefinedAttributes(int num)
    {
        elements = new BuiltInDomainDefinedAttribute [num];
    }

    public BuiltInDomainDefinedAttributes(BuiltInDomainDefinedAttribute [] iValue)
    {
        elements = iValue;
    }

    public void decode(
        Asn1BerDecodeBuffer buffer,
        boolean explicit,
        int implVal) throws Asn1Exception, IOException
    {
        int len;

        len = implVal;
        if (explicit) {
            len = matchTag (buffer, Asn1Tag.SEQUENCE);
        }

        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext (buffer, len);

        // Each element decodes its own tag and length, which advances the buffer until the context
        // expires.
        while (!context.expired ()) {
            BuiltInDomainDefinedAttribute element = new BuiltInDomainDefinedAttribute();
            element.decode (buffer, true, 0);
            list.add (element);
        }

        this.elements = new BuiltInDomainDefinedAttribute[list.size()];
        list.toArray(this.elements);

        // The size must be 1 to 4. A five-entry SEQUENCE decodes completely and only then fails
        // with Asn1ConsVioException carrying 5.
        if ((this.elements.length < 1) || (this.elements.length > 4))
            throw new Asn1ConsVioException
                ("elements.length", this.elements.length);

        return;
    } // decode

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int bytes_encoded = 0;

        // The size check comes first, so an invalid array leaves no partial output in the buffer.
        if ((this.elements.length < 1) || (this.elements.length > 4))
            throw new Asn1ConsVioException
                ("elements.length", this.elements.length);

        // Iterating from the end suits the back-to-front buffer: elements[0] ends up first in the
        // output, so order is preserved.
        for (int idx = this.elements.length - 1; idx >= 0; idx--)
        {
            bytes_encoded += this.elements [idx].encode (buffer, true);
        }

        if (explicit) {
            // The header is added last because its length is the sum of the element encodings.
            bytes_encoded += buffer.encodeTagAndLength(
                Asn1Tag.SEQUENCE, bytes_encoded);
        }
        return bytes_encoded;
    } // encode

//  elements[i] -- BuiltInDomainDefinedAttribute
    public BuiltInDomainDefinedAttribute [] elements;

} // end class BuiltInDomainDefinedAttributes
