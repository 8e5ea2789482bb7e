/*
 * Reads and writes a universal SET of SecurityCategory values, with from 1 to 64 members. Decoding
 * collects members until the SET length is used up and then checks the count. Encoding encodes
 * each member on its own into a scratch DER buffer and sorts the resulting byte strings. It then
 * copies them into the output in that sorted order, and adds the SET header when mandatory is
 * true.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/*
 * The class represents following ASN.1 type:
 * <pre>
 * SecurityCategories ::= SET SIZE (1..MAX) OF SecurityCategory
 * EndType </pre>
 */
public class SecurityCategories extends Asn1Type {

    /**
     * Members in the order they were decoded or supplied; encode sorts only its copies of their
     * bytes and leaves this array unchanged.
     */
    public SecurityCategory[] elements;

    public SecurityCategories() {
        elements = null;
    }

    public SecurityCategories(int count) {
        elements = new SecurityCategory[count];
    }

    public SecurityCategories(SecurityCategory c[]) {
        elements = c;
    }

    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean mandatory, int implicitLen) throws Asn1Exception, IOException {
        // When mandatory is true the universal SET tag is matched; otherwise implicitLen is the
        // length the caller already decoded.
        final int explicitLen = mandatory ? matchTag(buffer, Asn1Tag.SET) : implicitLen;

        List<SecurityCategory> list = new LinkedList<SecurityCategory>();
        for (Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, explicitLen);
             !ctxt.expired();) {
            SecurityCategory elem = new SecurityCategory();
            elem.decode(buffer, true, 0);
            list.add(elem);
        }

        elements = new SecurityCategory[list.size()];
        list.toArray(elements);

        // The accepted range is 1 to 64, so for example 65 members decode fully and then throw.
        if (elements.length < 1 || elements.length > 64) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean mandatory) throws Asn1Exception {
        if (elements.length < 1 || elements.length > 64) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        // Each member is encoded alone so that its complete bytes, tag included, can be compared
        // with the others.
        Asn1BerEncodeBuffer tmpBuf = new Asn1DerEncodeBuffer();
        Asn1OctetString[] octetStrings = new Asn1OctetString[elements.length];

        int combinedLen = 0;
        for (int i = elements.length - 1; i >= 0; i--) {
            combinedLen += this.elements[i].encode(tmpBuf, true);

            // The bytes are copied before reset, which empties the scratch buffer so that the next
            // member starts clean.
            octetStrings[i] = new Asn1OctetString(tmpBuf.getMsgCopy());
            tmpBuf.reset();
        }
        // SET OF components are written in the order of their sorted encodings
        java.util.Arrays.sort(octetStrings);

        // the length was already counted above, only the raw bytes are copied
        for (int i = elements.length - 1; i >= 0; i--) {
            // Writing from the end of the sorted array leaves the smallest encoding first in the
            // output, and false writes only the raw bytes without an octet-string header.
            octetStrings[i].encode(buffer, false);
        }

        if (mandatory) {
            // combinedLen, summed in the first loop, equals the number of bytes copied in the
            // second loop, so the SET length here is exact.
            combinedLen += buffer.encodeTagAndLength(Asn1Tag.SET, combinedLen);
        }

        return combinedLen;
    }
}
