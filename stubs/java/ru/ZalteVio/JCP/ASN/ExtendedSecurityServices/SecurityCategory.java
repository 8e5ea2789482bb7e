// Stand-in for the missing ASN.1 type SecurityCategory (module ExtendedSecurityServices, RFC 2634): one typed security category value.
package ru.ZalteVio.JCP.ASN.ExtendedSecurityServices;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1ObjectIdentifier;
import com.objsys.asn1j.runtime.Asn1OpenType;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

/**
 * <pre>
 * SecurityCategory ::= SEQUENCE {
 *     type   [0] OBJECT IDENTIFIER,
 *     value  [1] ANY DEFINED BY type }
 * </pre>
 * The module has IMPLICIT TAGS, so type is the OID content under [0]; value, an open type, is
 * always explicitly tagged, so [1] wraps its whole encoding.
 */
public class SecurityCategory extends Asn1Type {

    public Asn1ObjectIdentifier type;
    public Asn1OpenType value;

    public SecurityCategory() {
    }

    public SecurityCategory(Asn1ObjectIdentifier type, Asn1OpenType value) {
        this.type = type;
        this.value = value;
    }

    public void init() {
        type = null;
        value = null;
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception {
        int len = explicit ? matchTag(buffer, Asn1Tag.SEQUENCE) : implLen;
        init();

        Asn1BerDecodeContext context = new Asn1BerDecodeContext(buffer, len);
        IntHolder lenHolder = new IntHolder();

        if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, lenHolder, true)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        type = new Asn1ObjectIdentifier();
        type.decode(buffer, false, lenHolder.value);

        if (!context.matchElemTag(Asn1Tag.CTXT, Asn1Tag.CONS, 1, lenHolder, true)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        value = new Asn1OpenType();
        value.decode(buffer, true, 0);

        if (!context.expired()) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        // Filled from the end: value and its [1] header first, then type under [0].
        int valueLen = value.encode(buffer, true);
        int len = valueLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.CONS, 1, valueLen);
        int typeLen = type.encode(buffer, false);
        len += typeLen + buffer.encodeTagAndLength(Asn1Tag.CTXT, Asn1Tag.PRIM, 0, typeLen);
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }
}
