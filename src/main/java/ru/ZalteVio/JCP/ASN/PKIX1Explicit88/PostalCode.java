/*
 * Represents a postal code as an ASN.1 choice between a NumericString and a PrintableString, each
 * allowed from 1 to 32768 characters. The selected option lives in the inherited choiceID and
 * element fields. Those fields are set through either setter or the two-argument constructor, or
 * filled in by decode from the universal tag it finds next. Encode writes back whichever option is
 * set after re-checking the same size range. As a result, a value that decoded also encodes, and
 * an empty or oversize string is rejected either way.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;

import java.io.IOException;

/**
 * Класс PostalCode.
 *
 *
 */
//PostalCode ::= CHOICE {
//  numeric_code    NumericString (SIZE (1..32768)),
//  printable_code  PrintableString (SIZE (1..32768))}
public class PostalCode extends Asn1Choice {

    /**
     * Константа _NUMERIC_CODE
     */
    public static final byte _NUMERIC_CODE = 1;

    /**
     * Константа _PRINTABLE_CODE
     */
    public static final byte _PRINTABLE_CODE = 2;

    /**
     * Gives the name of the option currently held; before a setter, constructor or decode has
     * chosen one, it returns UNDEFINED.
     */
    @Override
    public String getElemName() {
        switch (choiceID) {
            case _NUMERIC_CODE:
                return "numeric_code";

            case _PRINTABLE_CODE:
                return "printable_code";

            default:
                return "UNDEFINED";
        }
    }

    /**
     * set_numeric_code
     * @param code Asn1NumericString
     */
    public void set_numeric_code(Asn1NumericString code) {
        // Replaces any previously chosen option, since the choice holds a single element and ID at
        // a time.
        setElement(_NUMERIC_CODE, code);
    }

    /**
     * set_printable_code
     * @param code Asn1PrintableString
     */
    public void set_printable_code(Asn1PrintableString code) {
        setElement(_PRINTABLE_CODE, code);
    }

    /**
     * Конструктор
     */
    public PostalCode() {}

    /**
     * Конструктор
     * @param choiceID byte
     * @param element Asn1Type
     */
    public PostalCode(byte choiceID, Asn1Type element) {
        // The caller must pair the ID with the matching string class, because encode casts the
        // element according to the ID.
        setElement(choiceID, element);
    }

    /**
     * decode
     * @param buffer Asn1BerDecodeBuffer
     * @param implicitTagging boolean
     * @param implicitLen int
     * @throws Asn1Exception
     * @throws IOException
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean implicitTagging, int implicitLen) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int tlen;

        // Mark, read the tag, then reset. The tag selects the option, and the string's own decode,
        // called with true, reads that same tag and length again.
        buffer.mark(8);
        tlen = buffer.decodeTagAndLength(tag);

        // 18 and 19 are the universal tag numbers of NumericString and PrintableString. Any other
        // tag, for example an OCTET STRING (4), reaches the invalid-option error below.
        if (tag.equals((short) 0, (short) 0, 18)) {
            buffer.reset();

            Asn1NumericString code = new Asn1NumericString();
            setElement(_NUMERIC_CODE, code);
            element.decode(buffer, true, tlen);
            // A zero-length string decodes but then fails here; 32768 characters pass and 32769
            // fail.
            if (code.getLength() < 1 || code.getLength() > 32768) {
                throw new Asn1ConsVioException("numeric_code.getLength()", code.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 19)) {
            buffer.reset();

            Asn1PrintableString code = new Asn1PrintableString();
            setElement(_PRINTABLE_CODE, code);
            element.decode(buffer, true, tlen);
            if (code.getLength() < 1 || code.getLength() > 32768) {
                throw new Asn1ConsVioException("printable_code.getLength()", code.getLength());
            }
        } else {
            // No setElement has run on this path, so whatever option was held before stays set
            // when this is thrown.
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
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
        // Returns the byte count of the tagged string alone; implicitTagging is ignored and no
        // choice-level tag is added.
        int totlen = 0;

        switch (choiceID) {
            case _NUMERIC_CODE:
                Asn1NumericString code = (Asn1NumericString)getElement();
                // The range is checked before anything is written, so a failing length leaves the
                // buffer untouched.
                if (code.getLength() < 1 || code.getLength() > 32768) {
                    throw new Asn1ConsVioException("numeric_code.getLength()", code.getLength());
                }
                totlen += code.encode(buffer, true);
                break;
            case _PRINTABLE_CODE:
                Asn1PrintableString code2 = (Asn1PrintableString)getElement();
                if (code2.getLength() < 1 || code2.getLength() > 32768) {
                    throw new Asn1ConsVioException("printable_code.getLength()", code2.getLength());
                }
                totlen += code2.encode(buffer, true);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }

        return totlen;
    }
}
