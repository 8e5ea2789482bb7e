/*
 * Represents a SET OF open-type values that must have at least one member, encoded under a SET
 * tag. decode collects every element in the SET's content as a raw Asn1OpenType. encode
 * DER-encodes each element separately, sorts the resulting byte strings and writes them in sorted
 * order, so equal sets give identical bytes.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

public class Attribute_values extends Asn1Type
{
    public Attribute_values()
    {
        elements = (Asn1Type [])null;
    }

    public Attribute_values(int num)
    {
        elements = new Asn1Type [num];
    }

    public Attribute_values(Asn1Type [] iValue)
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
            len = matchTag (buffer, Asn1Tag.SET);
        }

        // Elements are gathered in a list because their count is unknown until the context's
        // length runs out.
        LinkedList list = new LinkedList();
        Asn1BerDecodeContext context =
            new Asn1BerDecodeContext (buffer, len);

        while (!context.expired ()) {
            Asn1Type element = new Asn1OpenType();
            element.decode (buffer, true, 0);
            list.add (element);
        }

        this.elements = new Asn1OpenType[list.size()];
        list.toArray(this.elements);

        // The size is checked only after the whole content is consumed, so an empty SET raises
        // Asn1ConsVioException with length 0.
        if (this.elements.length < 1)
            throw new Asn1ConsVioException
                ("elements.length", this.elements.length);

        return;
    } // decode

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int bytes_encoded = 0;

        if (this.elements.length < 1)
            throw new Asn1ConsVioException
                ("elements.length", this.elements.length);

/* DER: elements of the SET OF are written sorted by their encodings */
		Asn1DerEncodeBuffer valueEncBuf = new Asn1DerEncodeBuffer();
		int v_len;
		Asn1OctetString[]   octetElements = new Asn1OctetString[this.elements.length];
		for (int idx = this.elements.length - 1; idx >= 0; idx--)
		{
			// Each element gets its own DER pass. getMsgCopy captures just that element's bytes,
			// and reset clears the buffer for the next one.
			v_len = this.elements [idx].encode (valueEncBuf, true);
			// The total from this first pass equals the bytes written in the second, since only
			// the order changes.
			bytes_encoded += v_len;
			octetElements[idx] = new Asn1OctetString(valueEncBuf.getMsgCopy());
			valueEncBuf.reset();
		}

		// Sorting uses Asn1OctetString's ordering of the encoded bytes, which sets the DER element
		// order.
		Arrays.sort(octetElements);

		for (int idx = this.elements.length - 1; idx >= 0; idx--)
		{
			// Entries are written from the last sorted one backward because the buffer fills from
			// the end, which leaves the smallest encoding first. explicit false writes only the
			// raw bytes, and those already include each element's tag.
			octetElements[idx].encode (buffer, false);
		}

        if (explicit) {
            bytes_encoded += buffer.encodeTagAndLength(
                Asn1Tag.SET, bytes_encoded);
        }
        return bytes_encoded;
    } // encode

//  elements[i] -- Asn1OpenType
    public Asn1Type [] elements;

} // end class Attribute_values
