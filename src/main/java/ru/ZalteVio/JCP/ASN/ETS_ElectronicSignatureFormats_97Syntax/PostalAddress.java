/*
 * Holds and BER-codes a SEQUENCE OF between one and six address lines, each a
 * PostalAddress_element string choice. decode reads elements until the sequence content is used
 * up, collects them in a list, and converts that list to the elements array before enforcing the
 * count. encode checks the same count before writing anything and writes the elements last to
 * first.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerDecodeContext;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;
import java.util.LinkedList;

/**
 * <pre>
 * PostalAddress ::= SEQUENCE SIZE(1..6) OF UnboundedDirectoryString
 *
 * </pre>
 */
public class PostalAddress
        extends Asn1Type {

    /**
     * Null until set or decoded; encode needs a non-null array of 1 to 6 non-null entries.
     */
    public PostalAddress_element[] elements;

    public PostalAddress() {
        elements = null;
    }

    /**
     * Creates an array of null slots, and every slot must be filled before encode.
     */
    public PostalAddress(int size) {
        elements = new PostalAddress_element[size];
    }

    public PostalAddress(PostalAddress_element[] elms) {
        elements = elms;
    }

    public void decode(Asn1BerDecodeBuffer _buf, boolean as_explicit, int implLength)
            throws Asn1Exception, IOException {
        int elmLength;
        if (as_explicit) {
            elmLength = matchTag(_buf, Asn1Tag.SEQUENCE);
        } else {
            elmLength = implLength;
        }

        // A list is used because the element count is known only once the content runs out.
        LinkedList _list = new LinkedList();

        Asn1BerDecodeContext _ctxt =
                new Asn1BerDecodeContext(_buf, elmLength);

        while (!_ctxt.expired()) {

            PostalAddress_element _elm = new PostalAddress_element();
            // PostalAddress_element.decode reads its own tag and length and ignores the length
            // argument, so 0 is passed.
            _elm.decode(_buf, true, 0);
            _list.add(_elm);
        }

        elements = new PostalAddress_element[_list.size()];
        _list.toArray(elements);
        // The check runs after decoding, so an empty sequence or a seventh element fails only
        // after the whole content is read, with elements already holding the rejected array.
        if ((elements.length < 1) || (elements.length > 6))
            throw new Asn1ConsVioException("elements.length", elements.length);

    }

    public int encode(Asn1BerEncodeBuffer _buf, boolean as_explicit)
            throws Asn1Exception {
        int _totalSize = 0;

        // Checked before the loop, so an out-of-range count throws before this call writes any
        // bytes.
        if ((elements.length < 1) || (elements.length > 6))
            throw new Asn1ConsVioException("elements.length", elements.length);

        // Reverse order because the buffer fills backwards; elements of 10, 12 and 8 bytes give 30
        // content bytes, and the tag and length bring the result to 32.
        for (int _i = elements.length - 1; _i >= 0; _i--) {
            _totalSize += elements[_i].encode(_buf, true);

        }
        if (as_explicit) {
            _totalSize += _buf.encodeTagAndLength(Asn1Tag.SEQUENCE, _totalSize);
        }

        return _totalSize;
    }

}
