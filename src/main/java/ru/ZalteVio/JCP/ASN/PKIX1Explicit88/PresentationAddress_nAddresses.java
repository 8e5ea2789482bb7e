/*
 * Encodes and decodes a non-empty SET OF OCTET STRING, optionally wrapped in a constructed
 * context-specific [3] tag, with the values held in the public elements array. Decode reads octet
 * strings until the SET's length is used up and builds elements from them. Encode writes the
 * values in DER order. It encodes each one separately, sorts the encodings, and writes them back
 * before adding the SET tag and the optional outer tag.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1DerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1OctetString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Класс PresentationAddress_nAddresses.
 *
 *
 */
public class PresentationAddress_nAddresses extends Asn1Type {

    /**
     * Константа TAG
     */
    public static final Asn1Tag TAG = new Asn1Tag((short) 128, (short) 0x20, 3);

    /**
     * Элементы
     */
    public Asn1OctetString elements[];

    /**
     * Конструктор
     */
    public PresentationAddress_nAddresses() {
        elements = null;
    }

    /**
     * Конструктор
     * @param size int
     */
    public PresentationAddress_nAddresses(int size) {
        elements = new Asn1OctetString[size];
    }

    /**
     * Конструктор
     * @param elements Asn1OctetString[]
     */
    public PresentationAddress_nAddresses(Asn1OctetString[] elements) {
        this.elements = elements;
    }

    /**
     * decode
     * @param buffer Asn1BerDecodeBuffer
     * @param implicitTagging boolean
     * @param implicitLen int
     * @throws Asn1Exception
     * @throws IOException
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean implicitTagging, int implicitLen)
            throws Asn1Exception, IOException {
        int vlen;

        if (implicitTagging) {
            matchTag(buffer, TAG);
        }
        // The SET tag is required in every case; its length bounds the decode context, and the
        // loop stops once that many bytes are read.
        vlen = matchTag(buffer, Asn1Tag.SET);
        LinkedList v = new LinkedList();
        Asn1BerDecodeContext _context = new Asn1BerDecodeContext(buffer, vlen);
        while (!_context.expired()) {
            Asn1OctetString element = new Asn1OctetString();
            element.decode(buffer, true, 0);
            v.add(element);
        }
        elements = new Asn1OctetString[v.size()];
        v.toArray(elements);

        // An empty SET is read fully and then rejected, the same rule encode checks before
        // writing.
        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }
    }

    /**
     * encode
     * @param buffer Asn1BerEncodeBuffer
     * @param implicitTagging boolean
     * @return int
     * @throws Asn1Exception
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean implicitTagging) throws Asn1Exception {
        //ВНИМАНИЕ. Цикл доработан под DER кодирование.
        int totlen = 0;

        if (elements.length < 1) {
            throw new Asn1ConsVioException("elements.length", elements.length);
        }

        // Each element is encoded alone into a scratch DER buffer and copied out, so the full
        // encodings can be sorted. Resetting the scratch buffer makes each copy hold one element
        // only.
        Asn1BerEncodeBuffer buffer2 = new Asn1DerEncodeBuffer();
        Asn1OctetString[] strs = new Asn1OctetString[elements.length];
        int len;
        for (int i = elements.length - 1; i >= 0; i--) {
            len = elements[i].encode(buffer2, true);
            totlen += len;
            strs[i] = new Asn1OctetString(buffer2.getMsgCopy());
            buffer2.reset();
        }
        // DER requires SET OF members in ascending order of their encodings; Arrays.sort orders
        // the copies by Asn1OctetString's natural ordering.
        Arrays.sort(strs);
        // The buffer fills from the end backward, so writing the last copy first leaves strs[0]
        // first in the output. false writes the copied bytes without a new tag, and their sizes
        // are already in totlen.
        for (int i = elements.length - 1; i >= 0; i--) {
            strs[i].encode(buffer, false);
        }

        // Example: two 3-byte elements give totlen 6; the SET tag and one-byte length make 8, and
        // the [3] wrapper makes 10.
        totlen += buffer.encodeTagAndLength(Asn1Tag.SET, totlen);
        if (implicitTagging) {
            totlen += buffer.encodeTagAndLength(TAG, totlen);
        }

        return totlen;
    }
}
