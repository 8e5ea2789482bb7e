// Stand-in for the missing ASN.1 type GeneralNames (module CertificateExtensions): a non-empty list of GeneralName.
package ru.ZalteVio.JCP.ASN.CertificateExtensions;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.util.LinkedList;

/**
 * <pre>
 * GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 *
 * GeneralName ::= CHOICE {
 *     otherName [0] ... registeredID [8] }
 * </pre>
 * Each GeneralName is kept whole as an open type; decode only checks that it carries one of
 * the context tags [0] to [8] of the CHOICE.
 */
public class GeneralNames extends Asn1Type {

    public Asn1OpenType[] elements;

    public GeneralNames() {
        elements = null;
    }

    public GeneralNames(int size) {
        elements = new Asn1OpenType[size];
    }

    public GeneralNames(Asn1OpenType[] elements) {
        this.elements = elements;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;

        LinkedList<Asn1OpenType> list = new LinkedList<Asn1OpenType>();
        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        while (!context.expired()) {
            Asn1Tag tag = buffer.peekTag();
            if (!isNameTag(tag)) {
                throw new Asn1InvalidChoiceOptionException(buffer, tag);
            }
            Asn1OpenType element = new Asn1OpenType();
            element.decode(buffer, true, 0);
            list.add(element);
        }

        elements = new Asn1OpenType[list.size()];
        list.toArray(elements);
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        if (elements.length < 1) {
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

    /**
     * True for the context tags [0] to [8], primitive or constructed.
     */
    private static boolean isNameTag(Asn1Tag tag) {
        for (int i = 0; i <= 8; i++) {
            if (tag.equals(Asn1Tag.CTXT, Asn1Tag.PRIM, i) || tag.equals(Asn1Tag.CTXT, Asn1Tag.CONS, i)) {
                return true;
            }
        }
        return false;
    }
}
