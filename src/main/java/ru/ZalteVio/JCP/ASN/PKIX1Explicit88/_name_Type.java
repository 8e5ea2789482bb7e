/*
 * Models a CHOICE among seven ASN.1 string types and reads or writes it as BER. A caller fixes the
 * alternative with a setter or the constructor taking a choice ID, which stores choiceID and
 * element through the inherited setElement, while decode selects the alternative from the
 * universal tag it finds and has that string object parse its own encoding. decode checks every
 * string's getLength() after decoding and encode checks it before writing, both against 0 to
 * 32768. encode switches on choiceID, so the choice must hold an alternative first.
 */
package ru.ZalteVio.JCP.ASN.PKIX1Explicit88;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1IA5String;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1NumericString;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

public class _name_Type
        extends Asn1Choice {
    /**
     * IDs 1 to 7 identify the alternatives in choiceID; getElemName and encode handle no other
     * value.
     */
    static public final byte _UTF8STRING = 1;
    static public final byte _NUMERICSTRING = 2;
    static public final byte _PRINTABLESTRING = 3;
    static public final byte _TELETEXSTRING = 4;
    static public final byte _IA5STRING = 5;
    static public final byte _UNIVERSALSTRING = 6;
    static public final byte _BMPSTRING = 7;

    public
    _name_Type() {
    }

    /**
     * No check ties the element's class to choiceId; encode casts by choiceId, so giving
     * _UTF8STRING an Asn1BMPString makes encode throw ClassCastException.
     */
    public
    _name_Type(byte choiceId, Asn1Type element) {
        setElement(choiceId, element);
    }

    /**
     * Translates choiceID into the alternative's field name through a switch; IDs outside 1 to 7
     * keep "UNDEFINED".
     */
    public String
    getElemName() {
        String elemName = "UNDEFINED";
        switch (choiceID) {
            case _UTF8STRING:
                elemName = "utf8String";
                break;
            case _NUMERICSTRING:
                elemName = "numericString";
                break;
            case _PRINTABLESTRING:
                elemName = "printableString";
                break;
            case _TELETEXSTRING:
                elemName = "teletexString";
                break;
            case _IA5STRING:
                elemName = "ia5String";
                break;
            case _UNIVERSALSTRING:
                elemName = "universalString";
                break;
            case _BMPSTRING:
                elemName = "bmpString";
                break;
        }
        return elemName;
    }

    /**
     * Each setter overwrites the previously held alternative, so the last call before encode
     * decides what is written.
     */
    public void
    set_utf8String(Asn1UTF8String utf8String) {
        setElement(_UTF8STRING, utf8String);
    }

    public void
    set_numericString(Asn1NumericString numericString) {
        setElement(_NUMERICSTRING, numericString);
    }

    public void
    set_printableString(Asn1PrintableString printableString) {
        setElement(_PRINTABLESTRING, printableString);
    }

    public void
    set_teletexString(Asn1T61String teletexString) {
        setElement(_TELETEXSTRING, teletexString);
    }

    public void
    set_ia5String(Asn1IA5String ia5String) {
        setElement(_IA5STRING, ia5String);
    }

    public void
    set_universalString(Asn1UniversalString universalString) {
        setElement(_UNIVERSALSTRING, universalString);
    }

    public void
    set_bmpString(Asn1BMPString bmpString) {
        setElement(_BMPSTRING, bmpString);
    }

    /**
     * Picks the alternative by peeking at the next tag and then decodes it into a new string
     * object held by this choice.
     */
    public void
    decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implLen)
            throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int len;

        // Test for valid tag
        buffer.mark(8);
        // After the mark, the header is read only to learn the tag and length; reset() later
        // returns to the mark, and the 8-byte limit spans the octets read in between.
        len = buffer.decodeTagAndLength(tag);

        // Tag class 0 (universal), form 0 (primitive), number 12 matches UTF8String; the following
        // tests cover 18 NumericString, 19 PrintableString, 20 TeletexString, 22 IA5String, 28
        // UniversalString and 30 BMPString.
        if (tag.equals((short) 0, (short) 0, 12)) {
            Asn1UTF8String utf8String;
            // Rewinding is required because decoding with explicit true reads the tag and length
            // again; skipping it would misread the content octets as a header.
            buffer.reset();
            utf8String = new Asn1UTF8String();
            // Setting the element first makes the inherited element field point at this object, so
            // the decode call below fills the same string whose length is checked.
            setElement(_UTF8STRING, utf8String);
            element.decode(buffer, true, len);
            // Checked after decoding, so a failure leaves the over-long string set in the choice;
            // for example getLength() 32768 is accepted and 32769 throws Asn1ConsVioException.
            if ((utf8String.getLength() < 0) ||
                    (utf8String.getLength() > 32768)) {
                throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
            }
            return;
        }

        // NumericString branch with the reset, set, decode and bound-check order of the first
        // branch.
        if (tag.equals((short) 0, (short) 0, 18)) {
            Asn1NumericString numericString;
            buffer.reset();
            numericString = new Asn1NumericString();
            setElement(_NUMERICSTRING, numericString);
            element.decode(buffer, true, len);
            if ((numericString.getLength() < 0) ||
                    (numericString.getLength() > 32768)) {
                throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
            }
            return;
        }

        // PrintableString branch, same order and same bound.
        if (tag.equals((short) 0, (short) 0, 19)) {
            Asn1PrintableString printableString;
            buffer.reset();
            printableString = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, printableString);
            element.decode(buffer, true, len);
            if ((printableString.getLength() < 0) ||
                    (printableString.getLength() > 32768)) {
                throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
            }
            return;
        }

        // TeletexString branch stored as Asn1T61String, same order and bound.
        if (tag.equals((short) 0, (short) 0, 20)) {
            Asn1T61String teletexString;
            buffer.reset();
            teletexString = new Asn1T61String();
            setElement(_TELETEXSTRING, teletexString);
            element.decode(buffer, true, len);
            if ((teletexString.getLength() < 0) ||
                    (teletexString.getLength() > 32768)) {
                throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
            }
            return;
        }

        // IA5String branch, same order and bound.
        if (tag.equals((short) 0, (short) 0, 22)) {
            Asn1IA5String ia5String;
            buffer.reset();
            ia5String = new Asn1IA5String();
            setElement(_IA5STRING, ia5String);
            element.decode(buffer, true, len);
            if ((ia5String.getLength() < 0) ||
                    (ia5String.getLength() > 32768)) {
                throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
            }
            return;
        }

        // UniversalString branch, same order and bound.
        if (tag.equals((short) 0, (short) 0, 28)) {
            Asn1UniversalString universalString;
            buffer.reset();
            universalString = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, universalString);
            element.decode(buffer, true, len);
            if ((universalString.getLength() < 0) ||
                    (universalString.getLength() > 32768)) {
                throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
            }
            return;
        }

        // BMPString branch, the final tag tested.
        if (tag.equals((short) 0, (short) 0, 30)) {
            Asn1BMPString bmpString;
            buffer.reset();
            bmpString = new Asn1BMPString();
            setElement(_BMPSTRING, bmpString);
            element.decode(buffer, true, len);
            if ((bmpString.getLength() < 0) ||
                    (bmpString.getLength() > 32768)) {
                throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
            }
            return;
        }

        // Thrown when no branch matched, for instance for a SEQUENCE tag (16); this call sets no
        // element and passes the buffer and the unmatched tag to the exception.
        throw new Asn1InvalidChoiceOptionException(buffer, tag);
    }

    /**
     * Encodes the held string with explicit true, so its universal tag and length come from the
     * string itself, and returns the byte count that call reports.
     */
    public int
    encode(Asn1BerEncodeBuffer buffer, boolean explicit)
            throws Asn1Exception {
        int totalLen = 0;

        // Each case casts getElement() to the class named by choiceID, so the element must be of
        // that exact class.
        switch (choiceID) {
            case _UTF8STRING: {
                Asn1UTF8String utf8String;
                utf8String = (Asn1UTF8String) getElement();
                // Validating before encoding means an out-of-range string throws
                // Asn1ConsVioException while this method has written nothing to the buffer.
                if ((utf8String.getLength() < 0) ||
                        (utf8String.getLength() > 32768)) {
                    throw new Asn1ConsVioException("utf8String.getLength()", utf8String.getLength());
                }
                // Only one case runs, so totalLen ends as the size of the single encoded
                // alternative.
                totalLen += utf8String.encode(buffer, true);
                break;
            }

            case _NUMERICSTRING: {
                Asn1NumericString numericString;
                numericString = (Asn1NumericString) getElement();
                if ((numericString.getLength() < 0) ||
                        (numericString.getLength() > 32768)) {
                    throw new Asn1ConsVioException("numericString.getLength()", numericString.getLength());
                }
                totalLen += numericString.encode(buffer, true);
                break;
            }

            case _PRINTABLESTRING: {
                Asn1PrintableString printableString;
                printableString = (Asn1PrintableString) getElement();
                if ((printableString.getLength() < 0) ||
                        (printableString.getLength() > 32768)) {
                    throw new Asn1ConsVioException("printableString.getLength()", printableString.getLength());
                }
                totalLen += printableString.encode(buffer, true);
                break;
            }

            case _TELETEXSTRING: {
                Asn1T61String teletexString;
                teletexString = (Asn1T61String) getElement();
                if ((teletexString.getLength() < 0) ||
                        (teletexString.getLength() > 32768)) {
                    throw new Asn1ConsVioException("teletexString.getLength()", teletexString.getLength());
                }
                totalLen += teletexString.encode(buffer, true);
                break;
            }

            case _IA5STRING: {
                Asn1IA5String ia5String;
                ia5String = (Asn1IA5String) getElement();
                if ((ia5String.getLength() < 0) ||
                        (ia5String.getLength() > 32768)) {
                    throw new Asn1ConsVioException("ia5String.getLength()", ia5String.getLength());
                }
                totalLen += ia5String.encode(buffer, true);
                break;
            }

            case _UNIVERSALSTRING: {
                Asn1UniversalString universalString;
                universalString = (Asn1UniversalString) getElement();
                if ((universalString.getLength() < 0) ||
                        (universalString.getLength() > 32768)) {
                    throw new Asn1ConsVioException("universalString.getLength()", universalString.getLength());
                }
                totalLen += universalString.encode(buffer, true);
                break;
            }

            case _BMPSTRING: {
                Asn1BMPString bmpString;
                bmpString = (Asn1BMPString) getElement();
                if ((bmpString.getLength() < 0) ||
                        (bmpString.getLength() > 32768)) {
                    throw new Asn1ConsVioException("bmpString.getLength()", bmpString.getLength());
                }
                totalLen += bmpString.encode(buffer, true);
                break;
            }

            // Any choiceID outside 1 to 7 matches no case and is rejected before anything is
            // encoded.
            default:
                throw new Asn1InvalidChoiceOptionException();
        }

        return totalLen;
    }
}
