// Stand-in for the missing ASN.1 type _SeqOfGeneralNames (module ExtendedSecurityServices, RFC 2634): the receiptList of ReceiptsFrom.
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

import ru.ZalteVio.JCP.ASN.CertificateExtensions.GeneralNames;

/**
 * <pre>
 * receiptList  SEQUENCE SIZE (1..ub-receiptsFrom) OF GeneralNames
 *
 * ub-receiptsFrom INTEGER ::= 16
 * </pre>
 * ReceiptsFrom tags it [1] IMPLICIT, so it is decoded and encoded there without its own tag.
 */
public class _SeqOfGeneralNames extends Asn1Type {

    public GeneralNames[] elements;

    public _SeqOfGeneralNames() {
        elements = null;
    }

    public _SeqOfGeneralNames(int size) {
        elements = new GeneralNames[size];
    }

    public _SeqOfGeneralNames(GeneralNames[] elements) {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;

        LinkedList<GeneralNames> list = new LinkedList<GeneralNames>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        while (!context.expired()) {
            GeneralNames element = new GeneralNames();
            element.decode(buffer, true, 0);
            list.add(element);
        }

        elements = new GeneralNames[list.size()];
        list.toArray(elements);
        if (elements.length < 1 || elements.length > 16) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (elements.length < 1 || elements.length > 16) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
        int len = 0;
        // Last element first, since the buffer fills from the end.
        for (int i = elements.length - 1; i >= 0; i--) {
            len += elements[i].encode(buffer, true);
        }
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
}
