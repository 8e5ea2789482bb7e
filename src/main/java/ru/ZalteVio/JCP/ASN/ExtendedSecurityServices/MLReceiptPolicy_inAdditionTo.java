/*
 * Reads and writes, in BER, a constructed context-specific tag [2] that holds a list of one or
 * more GeneralNames values. Decoding reads GeneralNames values until the enclosing length is used
 * up, then rejects an empty result. Encoding checks the same lower bound, writes the elements, and
 * adds the tag and total length in front when mandatory is true.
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

/**
 * The class represents following ASN.1 type:
 * <pre>
 * inAdditionTo [2] IMPLICIT  SEQUENCE SIZE (1..MAX) OF GeneralNames
 * EndType </pre>
 */
public class MLReceiptPolicy_inAdditionTo extends Asn1Type {

    /**
     * The tag has context-specific class, constructed form (0x20) and number 2.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, (short) 0x20, 2);
    public GeneralNames[] elements;

    public MLReceiptPolicy_inAdditionTo() {
        elements = null;
    }

    /**
     * Every slot starts null and must be set before encode, because encode calls encode on each
     * entry.
     */
    public MLReceiptPolicy_inAdditionTo(int count) {
        elements = new GeneralNames[count];
    }

    public MLReceiptPolicy_inAdditionTo(GeneralNames c[]) {
        elements = c;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean mandatory, int implicitLen) throws Asn1Exception, IOException {
        // When mandatory is false, the caller has already read the tag and passes its content
        // length in implicitLen.
        final int explicitLen = mandatory ? matchTag(buffer, TAG) : implicitLen;

        List<GeneralNames> list = new LinkedList<GeneralNames>();
        for (Asn1BerDecodeContext ctxt = new Asn1BerDecodeContext(buffer, explicitLen);
             !ctxt.expired();) {
            GeneralNames elem = new GeneralNames();
            elem.decode(buffer, true, 0);
            list.add(elem);
        }

        elements = new GeneralNames[list.size()];
        list.toArray(elements);

        // The size rule is checked only after every element has been read, so an empty body is
        // consumed fully before it is rejected.
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean mandatory) throws Asn1Exception {
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        int combinedLen = 0;
        // The encode buffer fills from back to front, so writing the last element first leaves the
        // elements in array order in the output.
        for (int i = elements.length - 1; i >= 0; i--) {
            combinedLen += (elements[i]).encode(buffer, true);
        }

        if (mandatory) {
            combinedLen += buffer.encodeTagAndLength(TAG, combinedLen);
        }

        return combinedLen;
    }
}
