// Stand-in for the ASN.1 runtime (com.objsys.asn1j.runtime) that no registry serves: bounds of one constructed element's content.
package com.objsys.asn1j.runtime;

/**
 * Tracks the content of one SEQUENCE, SET or other constructed element while its members are
 * decoded: created right after the element's tag and length have been read.
 */
public class Asn1BerDecodeContext {

    private final Asn1BerDecodeBuffer buffer;
    private final boolean indefinite;
    private final int end;
    private boolean ended;

    /**
     * len is the content length read with the element's tag, or the indefinite-length marker.
     */
    public Asn1BerDecodeContext(Asn1BerDecodeBuffer buffer, int len) {
        this.buffer = buffer;
        this.indefinite = len == Asn1BerDecodeBuffer.INDEFINITE_LENGTH;
        this.end = indefinite ? -1 : buffer.getByteCount() + len;
    }

    /**
     * True once the whole content has been read. With indefinite length the end-of-contents
     * octets are read here when they come next.
     */
    public boolean expired() {
        if (!ended) {
            ended = indefinite ? buffer.readEndOfContents() : buffer.getByteCount() >= end;
        }
        return ended;
    }

    /**
     * Checks whether the next element inside this content has the given tag. On a match, len
     * gets that element's length and true is returned; with advance the tag and length are
     * also read, otherwise the buffer is left before the tag so the element can decode its own
     * tag. On no match, or at the end of the content, the buffer is left unchanged and false is
     * returned.
     */
    public boolean matchElemTag(short tagClass, short form, int number, IntHolder len, boolean advance)
            throws Asn1Exception {
        if (expired()) {
            return false;
        }
        int start = buffer.getByteCount();
        Asn1Tag tag = new Asn1Tag();
        int elemLen = buffer.decodeTagAndLength(tag);
        if (!tag.equals(tagClass, form, number)) {
            buffer.moveTo(start);
            return false;
        }
        len.value = elemLen;
        if (!advance) {
            buffer.moveTo(start);
        }
        return true;
    }
}
