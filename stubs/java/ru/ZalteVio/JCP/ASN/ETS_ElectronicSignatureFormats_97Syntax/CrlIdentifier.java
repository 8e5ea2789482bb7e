// Stand-in for the missing ASN.1 type CrlIdentifier (module ETS-ElectronicSignatureFormats-97Syntax): names one CRL by issuer, time and number.
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1BigInteger;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTCTime;
import com.objsys.asn1j.runtime.IntHolder;

/**
 * <pre>
 * CrlIdentifier ::= SEQUENCE {
 *     crlissuer      Name,
 *     crlIssuedTime  UTCTime,
 *     crlNumber      INTEGER OPTIONAL }
 * </pre>
 * The issuer Name (an RDNSequence, so a SEQUENCE) is kept whole as an open type.
 */
public class CrlIdentifier extends Asn1Type {

    public Asn1OpenType crlissuer;
    public Asn1UTCTime crlIssuedTime;
    public Asn1BigInteger crlNumber;

    public CrlIdentifier() {
    }

    public CrlIdentifier(Asn1OpenType crlissuer, Asn1UTCTime crlIssuedTime, Asn1BigInteger crlNumber) {
        this.crlissuer = crlissuer;
        this.crlIssuedTime = crlIssuedTime;
        this.crlNumber = crlNumber;
    }

    public void init() {
        crlissuer = null;
        crlIssuedTime = null;
        crlNumber = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.CONS, 16, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        crlissuer = new Asn1OpenType();
        crlissuer.decode(buffer, true, 0);

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 23, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        crlIssuedTime = new Asn1UTCTime();
        crlIssuedTime.decode(buffer, true, lenHolder.value);

        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 2, lenHolder, false)) {
            crlNumber = new Asn1BigInteger();
            crlNumber.decode(buffer, true, lenHolder.value);
        }

        if (!context.expired()) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        // Filled from the end: the optional last field is written first.
        if (crlNumber != null) {
            len += crlNumber.encode(buffer, true);
        }
        len += crlIssuedTime.encode(buffer, true);
        len += crlissuer.encode(buffer, true);
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
}
