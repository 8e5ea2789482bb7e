// Stand-in for the missing ASN.1 type _SeqOfCertResponse (module PKIXCMP): the response list of a CertRepMessage.
package ru.ZalteVio.JCP.ASN.PKIXCMP;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

/**
 * <pre>
 * response  SEQUENCE OF CertResponse
 *
 * CertResponse ::= SEQUENCE {
 *     certReqId         INTEGER,
 *     status            PKIStatusInfo,
 *     certifiedKeyPair  CertifiedKeyPair OPTIONAL,
 *     rspInfo           OCTET STRING OPTIONAL }
 * </pre>
 * Each CertResponse is kept whole as an open type; decode checks that it is a SEQUENCE.
 */
public class _SeqOfCertResponse extends Asn1Type {

    public Asn1OpenType[] elements;

    public _SeqOfCertResponse() {
        elements = null;
    }

    public _SeqOfCertResponse(int size) {
        elements = new Asn1OpenType[size];
    }

    public _SeqOfCertResponse(Asn1OpenType[] elements) {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;

        LinkedList<Asn1OpenType> list = new LinkedList<Asn1OpenType>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        while (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (!tag.equals(Asn1Tag.SEQUENCE)) {
                throw new Asn1Exception("CertResponse: expected a SEQUENCE but found " + tag);
            }
            Asn1OpenType element = new Asn1OpenType();
            element.decode(buffer, true, 0);
            list.add(element);
        }

        elements = new Asn1OpenType[list.size()];
        list.toArray(elements);
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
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
