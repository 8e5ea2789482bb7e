/*
 * Reads and writes, in BER, a constructed context-specific tag [1] that wraps a list of one or
 * more GeneralNames values. Decoding collects each GeneralNames value until the body length is
 * used up, then enforces the lower bound. Encoding enforces that bound first, writes the items,
 * and adds the tag header only when mandatory is true.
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
 * Класс определяет следующий тип данных:
 * <pre>
 * insteadOf [1] IMPLICIT  SEQUENCE SIZE (1..MAX) OF
 *                     GeneralNames
 * EndType </pre>
 */
public class MLReceiptPolicy_insteadOf extends Asn1Type {

    /**
     * The tag has context-specific class, constructed form (0x20) and number 1.
     */
    public static final Asn1Tag TAG = new Asn1Tag(Asn1Tag.CTXT, (short) 0x20, 1);
    public GeneralNames[] elements;

    public MLReceiptPolicy_insteadOf() {
        elements = null;
    }

    /**
     * The array holds count null entries, and each one must be filled before encode can run.
     */
    public MLReceiptPolicy_insteadOf(int count) {
        elements = new GeneralNames[count];
    }

    public MLReceiptPolicy_insteadOf(GeneralNames c[]) {
        elements = c;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean mandatory, int implicitLen) throws Asn1Exception, IOException {
        // If mandatory is true, the tag is matched and its length is read here; otherwise
        // implicitLen is the length the caller already decoded.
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

        // An empty body decodes without error and fails only at this check, with the count 0
        // recorded in the exception.
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean mandatory) throws Asn1Exception {
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        int combinedLen = 0;
        // The buffer grows toward its start, so iterating from the end places element 0 first in
        // the encoded bytes.
        for (int i = elements.length - 1; i >= 0; i--) {
            combinedLen += (elements[i]).encode(buffer, true);
        }

        if (mandatory) {
            combinedLen += buffer.encodeTagAndLength(TAG, combinedLen);
        }
        return combinedLen;
    }
}
