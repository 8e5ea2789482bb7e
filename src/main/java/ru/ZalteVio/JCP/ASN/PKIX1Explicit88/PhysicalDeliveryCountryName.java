/*
 * Holds and serializes an ASN.1 choice for a country: either a NumericString of exactly 3
 * characters or a PrintableString of exactly 2. The inherited choiceID and element pair records
 * which option is set, through a setter or the two-argument constructor. Decode picks the option
 * from the next universal tag in the buffer, and encode writes whichever option is set. Both
 * directions check the same length rule.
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

public class PhysicalDeliveryCountryName extends Asn1Choice {
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    /**
     * Returns UNDEFINED when no option has been set, or when choiceID is anything other than 1 or
     * 2.
     */
    public String getElemName() {
        switch (this.choiceID) {
            case _X121_DCC_CODE:
                return "x121_dcc_code";
            case _ISO_3166_ALPHA2_CODE:
                return "iso_3166_alpha2_code";
            default:
                return "UNDEFINED";
        }
    }

    public void set_x121_dcc_code(Asn1NumericString code) {
        setElement(_X121_DCC_CODE, code);
    }

    public void set_iso_3166_alpha2_code(Asn1PrintableString code) {
        setElement(_ISO_3166_ALPHA2_CODE, code);
    }

    public PhysicalDeliveryCountryName() {
    }

    /**
     * choiceID should be one of the two constants, because encode casts element to the string
     * class that matches the ID.
     */
    public PhysicalDeliveryCountryName(byte choiceID, Asn1Type element) {
        setElement(choiceID, element);
    }

    /**
     * implicitTagging and implicitLen are not consulted here; the option is chosen only from the
     * tag that comes next.
     */
    public void decode(Asn1BerDecodeBuffer buffer, boolean implicitTagging, int implicitLen)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int tlen;

        // Marking before the read lets reset rewind the buffer. The chosen string's decode, called
        // with true, then reads its own tag and length again rather than starting in the middle of
        // the element.
        buffer.mark(8);
        tlen = buffer.decodeTagAndLength(tag);

        // Universal class, primitive form, tag 18 is NumericString; tag 19 below is
        // PrintableString.
        if (tag.equals((short) 0, (short) 0, 18)) {
            buffer.reset();

            Asn1NumericString code = new Asn1NumericString();
            setElement(_X121_DCC_CODE, code);
            element.decode(buffer, true, tlen);
            // The size is checked only after the whole string is read, so a four-digit value such
            // as 1234 is fully consumed before the constraint error is thrown.
            if (code.getLength() != 3) {
                throw new Asn1ConsVioException("x121_dcc_code.getLength()",
                        code.getLength());
            }
        } else if (tag.equals((short) 0, (short) 0, 19)) {
            buffer.reset();

            Asn1PrintableString code = new Asn1PrintableString();
            setElement(_ISO_3166_ALPHA2_CODE, code);
            element.decode(buffer, true, tlen);
            if (code.getLength() != 2) {
                throw new Asn1ConsVioException("iso_3166_alpha2_code.getLength()",
                        code.getLength());
            }
        } else {
            throw new Asn1InvalidChoiceOptionException(buffer, tag);
        }
    }

    /**
     * Returns the byte count of the chosen string including its own tag and length; no
     * choice-level tag is written.
     */
    public int encode(Asn1BerEncodeBuffer buffer, boolean implicitTagging)
            throws Asn1Exception {
        int totlen = 0;

        switch (this.choiceID) {
            case _X121_DCC_CODE:
                Asn1NumericString code =
                        (Asn1NumericString) this.getElement();
                if (code.getLength() != 3) {
                    throw new Asn1ConsVioException("x121_dcc_code.getLength()",
                            code.getLength());
                }
                totlen += code.encode(buffer, true);
                break;
            case _ISO_3166_ALPHA2_CODE:
                Asn1PrintableString code2 = (Asn1PrintableString) this.getElement();
                if (code2.getLength() != 2) {
                    throw new Asn1ConsVioException("iso_3166_alpha2_code.getLength()",
                            code2.getLength());
                }
                totlen += code2.encode(buffer, true);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }

        return totlen;
    }
}
