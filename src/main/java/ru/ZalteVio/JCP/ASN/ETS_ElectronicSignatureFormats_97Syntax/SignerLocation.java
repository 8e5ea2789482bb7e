/*
 * Converts a SEQUENCE of three optional fields, a country name, a locality name and a postal
 * address, to and from BER using the ASN.1 runtime classes. decode clears every field, then tries
 * the context tags [0], [1] and [2] in that order and fills only the fields whose tags appear.
 * encode writes the non-null fields back and returns the number of bytes written, with an optional
 * SEQUENCE header around them.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

import java.io.IOException;

public class SignerLocation extends Asn1Type {

    public SignerLocation_countryName	countryName;
    public SignerLocation_localityName localityName;
    public PostalAddress postalAdddress;

    public SignerLocation() {
    }

    public SignerLocation(SignerLocation_countryName p_countryName,
                          SignerLocation_localityName p_localityName,
                          PostalAddress p_postalAdddress) {
        countryName = p_countryName;
        localityName = p_localityName;
        postalAdddress = p_postalAdddress;
    }

    /**
     * Sets every field to null; decode calls this first so that a reused object does not keep a
     * field that is absent from the new input.
     */
    public void init() {
        countryName = null;
        localityName = null;
        postalAdddress = null;
    }

    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicitTagging, int len)
        throws Asn1Exception, IOException
    {
        if (explicitTagging) len = matchTag(decodeBuffer, Asn1Tag.SEQUENCE);

        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext (decodeBuffer, len);
        IntHolder lenHolder = new IntHolder();

        // Each optional element is tried once, in tag order, and a field whose tag is not next
        // stays null.
        if (context.matchElemTag ((short)0x80, (short) 0x20, 0, lenHolder, false)) {
            countryName = new SignerLocation_countryName();
            countryName.decode(decodeBuffer, true, lenHolder.value);
        }

        if (context.matchElemTag ((short)0x80, (short) 0x20, 1, lenHolder, false)) {
            localityName = new SignerLocation_localityName();
            localityName.decode(decodeBuffer, true, lenHolder.value);
        }

        // Unlike the two choices, the last argument here is true and PostalAddress is decoded
        // inside the matched [2] element, which pairs with encode writing the [2] header itself.
        if (context.matchElemTag ((short)0x80, (short) 0x20, 2, lenHolder, true)) {
            postalAdddress = new PostalAddress();
            postalAdddress.decode(decodeBuffer, true, lenHolder.value);
        }

        // Leftover content that starts with a tag already passed means a repeat or wrong order:
        // for input [1] then [0], the [0] test fails, [1] matches, [2] fails, and the peeked [0]
        // here throws Asn1SeqOrderException.
        if (!context.expired()) {
            Asn1Tag tmpTag = decodeBuffer.peekTag ();
            if (tmpTag.equals((short)0x80, (short) 0x20, 0) ||
                    tmpTag.equals((short)0x80, (short) 0x20, 1) ||
                    tmpTag.equals((short)0x80, (short) 0x20, 2)) {
                throw new Asn1SeqOrderException();
            }
        }
    }

    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicitTagging)
        throws Asn1Exception
    {
        // Fields go in last to first because the encode buffer fills from its end toward the
        // front, so the output still reads [0], [1], [2].
        int len = 0;

        if (postalAdddress != null) {
            int seqlen = postalAdddress.encode(encodeBuffer, true);
            len += seqlen + encodeBuffer.encodeTagAndLength ((short)0x80, (short) 0x20, 2, seqlen);
        }

        if (localityName != null) {
            len += localityName.encode(encodeBuffer, true);
        }

        if (countryName != null) {
            len +=countryName.encode(encodeBuffer, true);
        }

        if (explicitTagging) len += encodeBuffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        return len;
    }

}
