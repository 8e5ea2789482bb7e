// Stand-in for the missing ASN.1 type GostR3410-2001-PublicKeyParameters (module GostR3410-2001-PKISyntax, RFC 4491): parameter set OIDs of a GOST R 34.10-2001 key.
package ru.ZalteVio.JCP.ASN.GostR3410_2001_PKISyntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

/**
 * <pre>
 * GostR3410-2001-PublicKeyParameters ::= SEQUENCE {
 *     publicKeyParamSet   OBJECT IDENTIFIER,
 *     digestParamSet      OBJECT IDENTIFIER,
 *     encryptionParamSet  Gost28147-89-ParamSet OPTIONAL }  -- an OBJECT IDENTIFIER
 * </pre>
 */
public class GostR3410_2001_PublicKeyParameters extends Asn1Type {

    public Asn1ObjectIdentifier publicKeyParamSet;
    public Asn1ObjectIdentifier digestParamSet;
    public Asn1ObjectIdentifier encryptionParamSet;

    public GostR3410_2001_PublicKeyParameters() {
    }

    public GostR3410_2001_PublicKeyParameters(Asn1ObjectIdentifier publicKeyParamSet,
                                              Asn1ObjectIdentifier digestParamSet,
                                              Asn1ObjectIdentifier encryptionParamSet) {
        this.publicKeyParamSet = publicKeyParamSet;
        this.digestParamSet = digestParamSet;
        this.encryptionParamSet = encryptionParamSet;
    }

    public void init() {
        publicKeyParamSet = null;
        digestParamSet = null;
        encryptionParamSet = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        publicKeyParamSet = new Asn1ObjectIdentifier();
        publicKeyParamSet.decode(buffer, true, lenHolder.value);

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        digestParamSet = new Asn1ObjectIdentifier();
        digestParamSet.decode(buffer, true, lenHolder.value);

        if (context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 6, lenHolder, false)) {
            encryptionParamSet = new Asn1ObjectIdentifier();
            encryptionParamSet.decode(buffer, true, lenHolder.value);
        }

        if (!context.expired()) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        // Filled from the end: the last field is written first.
        if (encryptionParamSet != null) {
            len += encryptionParamSet.encode(buffer, true);
        }
        len += digestParamSet.encode(buffer, true);
        len += publicKeyParamSet.encode(buffer, true);
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
}
