// Stand-in for the missing ASN.1 type BuiltInDomainDefinedAttribute (module PKIX1Explicit88): one type/value pair of an O/R address.
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1MissingRequiredException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1SeqOrderException;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.IntHolder;

/**
 * <pre>
 * BuiltInDomainDefinedAttribute ::= SEQUENCE {
 *     type   PrintableString (SIZE (1..ub-domain-defined-attribute-type-length)),   -- 8
 *     value  PrintableString (SIZE (1..ub-domain-defined-attribute-value-length)) } -- 128
 * </pre>
 */
public class BuiltInDomainDefinedAttribute extends Asn1Type {

    public Asn1PrintableString type;
    public Asn1PrintableString value;

    public BuiltInDomainDefinedAttribute() {
    }

    public BuiltInDomainDefinedAttribute(Asn1PrintableString type, Asn1PrintableString value) {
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

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        type = new Asn1PrintableString();
        type.decode(buffer, true, lenHolder.value);
        checkType();

        if (!context.matchElemTag(Asn1Tag.UNIV, Asn1Tag.PRIM, 19, lenHolder, false)) {
            throw new Asn1MissingRequiredException(buffer);
        }
        value = new Asn1PrintableString();
        value.decode(buffer, true, lenHolder.value);
        checkValue();

        if (!context.expired()) {
            throw new Asn1SeqOrderException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        checkType();
        checkValue();
        // Filled from the end: value first, so that type comes first in the output.
        int len = value.encode(buffer, true);
        len += type.encode(buffer, true);
        if (explicit) {
            len += buffer.encodeTagAndLength(Asn1Tag.SEQUENCE, len);
        }
        return len;
    }

    private void checkType() throws Asn1ConsVioException {
        if (type.getLength() < 1 || type.getLength() > 8) {
            throw new Asn1ConsVioException("type.getLength()", type.getLength());
        }
    }

    private void checkValue() throws Asn1ConsVioException {
        if (value.getLength() < 1 || value.getLength() > 128) {
            throw new Asn1ConsVioException("value.getLength()", value.getLength());
        }
    }
}
