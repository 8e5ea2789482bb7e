// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: base of every ASN.1 type.
package com.objsys.asn1j.runtime;

import java.io.IOException;

/**
 * An ASN.1 value that can decode itself from BER and encode itself into an encode buffer.
 */
public abstract class Asn1Type {

    /**
     * With explicit the type reads its own tag and length first. Without it the caller has read
     * them already and implLen is the content length (for an implicitly tagged value).
     */
    public abstract void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException;

    /**
     * Writes the value in front of the buffer's content and returns the number of bytes
     * written. With explicit the type's own tag and length are included.
     */
    public abstract int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception;

    /**
     * Reads a tag and length, checks the tag and returns the length.
     */
    protected int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag expected) throws Asn1Exception {
        int offset = buffer.getByteCount();
        Asn1Tag tag = new Asn1Tag();
        int len = buffer.decodeTagAndLength(tag);
        if (!tag.equals(expected)) {
            throw new Asn1Exception("expected tag " + expected + " but found " + tag
                    + " at offset " + offset);
        }
        return len;
    }
}
