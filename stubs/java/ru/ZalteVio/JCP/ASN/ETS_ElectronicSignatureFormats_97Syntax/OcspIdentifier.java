// Stand-in for the missing ASN.1 type OcspIdentifier (module ETS-ElectronicSignatureFormats-97Syntax): names one OCSP response by responder and time.
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1GeneralizedTime;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

/**
 * <pre>
 * OcspIdentifier ::= SEQUENCE {
 *     ocspResponderID  ResponderID,
 *     producedAt       GeneralizedTime }
 *
 * ResponderID ::= CHOICE {
 *     byName  [1] Name,
 *     byKey   [2] KeyHash }
 * </pre>
 * The ResponderID (explicitly tagged [1] or [2]) is kept whole as an open type.
 */
public class OcspIdentifier extends Asn1Type {

    public Asn1OpenType ocspResponderID;
    public Asn1GeneralizedTime producedAt;

    public OcspIdentifier() {
    }

    public OcspIdentifier(Asn1OpenType ocspResponderID, Asn1GeneralizedTime producedAt) {
        this.ocspResponderID = ocspResponderID;
        this.producedAt = producedAt;
    }

    public void init() {
        ocspResponderID = null;
        producedAt = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, false)
                && !context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 2, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        ocspResponderID = new Asn1OpenType();
        ocspResponderID.decode(buffer, true, 0);

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 24, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        producedAt = new Asn1GeneralizedTime();
        producedAt.decode(buffer, true, lenHolder.value);

        if (!context.expired()) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // Filled from the end: producedAt is written first.
        int len = producedAt.encode(buffer, true);
        len += ocspResponderID.encode(buffer, true);
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
}
