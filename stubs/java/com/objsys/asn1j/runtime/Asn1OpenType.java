// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: open type (ANY).
package com.objsys.asn1j.runtime;

/**
 * A value of any type kept as its complete encoding (tag, length and content) in value.
 * Encoding copies value unchanged, with or without explicit, since an open type carries its
 * own tag.
 */
public class Asn1OpenType extends Asn1Type {

    public byte[] value;

    public Asn1OpenType() {
    }

    public Asn1OpenType(byte[] encoded) {
        this.value = encoded;
    }

    /**
     * With explicit the next whole element is taken. Without it the caller has read an outer
     * tag, and the implLen bytes of its content are taken.
     */
    @Override
    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen) throws Asn1Exception {
        if (explicit) {
            int start = buffer.getByteCount();
            buffer.skipElement();
            value = buffer.copyOf(start, buffer.getByteCount());
        } else {
            value = buffer.readBytes(implLen);
        }
    }

    @Override
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        buffer.copy(value);
        return value.length;
    }
}
