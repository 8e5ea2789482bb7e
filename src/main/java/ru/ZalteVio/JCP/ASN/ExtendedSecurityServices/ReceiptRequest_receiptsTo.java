/*
 * Reads and writes a universal SEQUENCE of GeneralNames that must hold from 1 to 16 entries.
 * Decoding gathers entries until the sequence length is used up and then checks the count.
 * Encoding checks the count before writing anything, writes the entries, and adds the SEQUENCE
 * header when mandatory is true.
 */
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;

/*
 * The class represents following ASN.1 type:
 * <pre>
 * receiptsTo SEQUENCE SIZE (1..ub-receiptsTo) OF GeneralNames
 * EndType </pre>
 */
public class ReceiptRequest_receiptsTo extends Asn1Type {

    /**
     * The entries in encoding order; the array length must be from 1 to 16 for encode to succeed.
     */
    public GeneralNames[] elements;

    public ReceiptRequest_receiptsTo() {
        elements = null;
    }

    public ReceiptRequest_receiptsTo(int count) {
        elements = new GeneralNames[count];
    }

    public ReceiptRequest_receiptsTo(GeneralNames c[]) {
        elements = c;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean mandatory, int implicitLen) throws Asn1Exception, IOException {
        // This type has no context tag of its own, so the universal SEQUENCE tag is matched when
        // the tag is expected.
        final int explicitLen = mandatory ? matchTag(buffer, Asn1Tag.SEQUENCE) : implicitLen;

        final List<GeneralNames> list = new LinkedList<GeneralNames>();
        for (Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, explicitLen);
             !ctxt.expired();) {
            final GeneralNames elem = new GeneralNames();
            elem.decode(buffer, true, 0);
            list.add(elem);
        }

        // The list is copied into an array so that elements keeps the order in which the entries
        // appeared in the input.
        elements = new GeneralNames[list.size()];
        list.toArray(elements);

        // ub-receiptsTo INTEGER ::= 16

        if (elements.length < 1 || elements.length > 16) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean mandatory) throws Asn1Exception {
        // ub-receiptsTo INTEGER ::= 16

        if (elements.length < 1 || elements.length > 16) {
            // For example, 17 entries give an exception carrying 17, and nothing has been written
            // to the buffer yet.
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        int combinedLen = 0;
        for (int i = elements.length - 1; i >= 0; i--) {
            // Each entry is written in full with its own tag; going from last to first keeps array
            // order, because the buffer fills from the back.
            combinedLen += (elements[i]).encode(buffer, true);
        }

        if (mandatory) {
            // The header goes in front of the bytes already written, and combinedLen grows from
            // the content length to the content plus header length.
            combinedLen += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, combinedLen);
        }

        return combinedLen;
    }
}
