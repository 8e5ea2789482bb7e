/*
 * Holds a character string for the initials field as a choice among seven ASN.1 string types.
 * decode reads the leading tag, maps its universal tag number to one alternative, rewinds, and
 * lets a fresh string object decode the full encoding, then checks that its length lies in
 * 0..32768. encode applies the same length check to the stored element before writing it, so an
 * out-of-range value fails both on the way in and on the way out. The choice id constants are the
 * values stored in choiceID and matched by getElemName, decode and encode.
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

public class _initials_Type extends Asn1Choice {

    /**
     * Choice ids start at 1; getElemName returns "UNDEFINED" and encode throws for any value
     * outside 1..7.
     */
    public static final byte _UTF8STRING = 1;
    public static final byte _NUMERICSTRING = 2;
    public static final byte _PRINTABLESTRING = 3;
    public static final byte _TELETEXSTRING = 4;
    public static final byte _IA5STRING = 5;
    public static final byte _UNIVERSALSTRING = 6;
    public static final byte _BMPSTRING = 7;


    public _initials_Type() {   }

    /**
     * The id must agree with the runtime type of a, because encode casts the element according to
     * the id.
     */
    public _initials_Type(byte id, Asn1Type a) {
        setElement(id, a);
    }


    /**
     * Maps choiceID to the alternative's name; an unset or unknown id yields "UNDEFINED" rather
     * than an error.
     */
    public String getElemName() {
        switch(choiceID) {
        case _UTF8STRING:
            return "utf8String";
        case _NUMERICSTRING:
            return "numericString";
        case _PRINTABLESTRING:
            return "printableString";
        case _TELETEXSTRING:
            return "teletexString";
        case _IA5STRING:
            return "ia5String";
        case _UNIVERSALSTRING:
            return "universalString";
        case _BMPSTRING:
            return "bmpString";
        default:
            return "UNDEFINED";
        }
    }

    /**
     * Each setter replaces any previous alternative and stores the value as given, with no length
     * check until encode.
     */
    public void set_utf8String(Asn1UTF8String val) {
        setElement(_UTF8STRING, val);
    }
    public void set_numericString(Asn1NumericString val) {
        setElement(_NUMERICSTRING, val);
    }
    public void set_printableString(Asn1PrintableString val) {
        setElement(_PRINTABLESTRING, val);
    }
    public void set_teletexString(Asn1T61String val) {
        setElement(_TELETEXSTRING, val);
    }
    public void set_ia5String(Asn1IA5String val) {
        setElement(_IA5STRING, val);
    }
    public void set_universalString(Asn1UniversalString val) {
        setElement(_UNIVERSALSTRING, val);
    }
    public void set_bmpString(Asn1BMPString val) {
        setElement(_BMPSTRING, val);
    }


    public void decode(Asn1BerDecodeBuffer buf, boolean explicitty, int len) throws Asn1Exception, IOException {
        int vlen = 0;
        Asn1Tag tag = new Asn1Tag();

        // Marking before the tag is read lets reset() rewind, so each branch's element decodes its
        // own tag and length with explicit set to true.
        buf.mark(8);
        // vlen is the content length from the header and is passed on to the element's decode.
        vlen = buf.decodeTagAndLength(tag);
        // Universal tag 12 is UTF8String; the later branches test 18 NumericString, 19
        // PrintableString, 20 TeletexString, 22 IA5String, 28 UniversalString and 30 BMPString,
        // all in primitive form.
        if (tag.equals((short)0, (short)0, 12)) {
            buf.reset();
            Asn1UTF8String choiseElement = new Asn1UTF8String();
            // The element is stored before decoding, so if the decode or the length check throws,
            // the choice already holds this alternative.
            setElement(_UTF8STRING, choiseElement);
            element.decode(buf, true, vlen);
            // The bound is inclusive: a length of 32768 passes, while 32769 throws
            // Asn1ConsVioException naming the alternative. The check runs only after the whole
            // value has been decoded.
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("utf8String.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 18)) {
            buf.reset();
            Asn1NumericString choiseElement = new Asn1NumericString();
            setElement(_NUMERICSTRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("numericString.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 19)) {
            buf.reset();
            Asn1PrintableString choiseElement = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("printableString.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 20)) {
            buf.reset();
            Asn1T61String choiseElement = new Asn1T61String();
            setElement(_TELETEXSTRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("teletexString.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 22)) {
            buf.reset();
            Asn1IA5String choiseElement = new Asn1IA5String();
            setElement(_IA5STRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("ia5String.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 28)) {
            buf.reset();
            Asn1UniversalString choiseElement = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("universalString.getLength()", choiseElement.getLength());
            }
        } else if (tag.equals((short)0, (short)0, 30)) {
            buf.reset();
            Asn1BMPString choiseElement = new Asn1BMPString();
            setElement(_BMPSTRING, choiseElement);
            element.decode(buf, true, vlen);
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("bmpString.getLength()", choiseElement.getLength());
            }
        } else {
            // Reached for any tag outside the seven, including constructed-form strings, since
            // every branch tests form 0.
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }
    }

    /**
     * Returns the count returned by the chosen element's encode; nothing else is written around it
     * here.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicitty) throws Asn1Exception {
        int size = 0;

        switch (choiceID) {
        case _UTF8STRING:
            // The bound is checked first, so a string longer than 32768 throws before this call
            // writes anything into buf.
            Asn1UTF8String choiseElement = (Asn1UTF8String) getElement();
            if ((choiseElement.getLength() < 0) || 
              (choiseElement.getLength() > 32768)) {
              throw new Asn1ConsVioException("utf8String.getLength()", choiseElement.getLength());
            }
            // Encoded with explicit set to true, so the element's own universal tag is written,
            // which is what decode looks for.
            size += choiseElement.encode(buf, true);
        break;
        case _NUMERICSTRING:
            // Each later case repeats the cast, bound check and explicit encode for its own type;
            // the _1 to _6 suffixes keep the local names distinct, because all cases share one
            // switch scope.
            Asn1NumericString choiseElement_1 = (Asn1NumericString) getElement();
            if ((choiseElement_1.getLength() < 0) || 
              (choiseElement_1.getLength() > 32768)) {
              throw new Asn1ConsVioException("numericString.getLength()", choiseElement_1.getLength());
            }
            size += choiseElement_1.encode(buf, true);
            break;
        case _PRINTABLESTRING:
            Asn1PrintableString choiseElement_2 = (Asn1PrintableString) getElement();
            if ((choiseElement_2.getLength() < 0) || 
              (choiseElement_2.getLength() > 32768)) {
              throw new Asn1ConsVioException("printableString.getLength()", choiseElement_2.getLength());
            }
            size += choiseElement_2.encode(buf, true);
            break;
        case _TELETEXSTRING:
            Asn1T61String choiseElement_3 = (Asn1T61String) getElement();
            if ((choiseElement_3.getLength() < 0) || 
              (choiseElement_3.getLength() > 32768)) {
              throw new Asn1ConsVioException("teletexString.getLength()", choiseElement_3.getLength());
            }
            size += choiseElement_3.encode(buf, true);
            break;
        case _IA5STRING:
            Asn1IA5String choiseElement_4 = (Asn1IA5String) getElement();
            if ((choiseElement_4.getLength() < 0) || 
              (choiseElement_4.getLength() > 32768)) {
              throw new Asn1ConsVioException("ia5String.getLength()", choiseElement_4.getLength());
            }
            size += choiseElement_4.encode(buf, true);
            break;
        case _UNIVERSALSTRING:
            Asn1UniversalString choiseElement_5 = (Asn1UniversalString) getElement();
            if ((choiseElement_5.getLength() < 0) || 
              (choiseElement_5.getLength() > 32768)) {
              throw new Asn1ConsVioException("universalString.getLength()", choiseElement_5.getLength());
            }
            size += choiseElement_5.encode(buf, true);
            break;
        case _BMPSTRING:
            Asn1BMPString choiseElement_6 = (Asn1BMPString) getElement();
            if ((choiseElement_6.getLength() < 0) || 
              (choiseElement_6.getLength() > 32768)) {
              throw new Asn1ConsVioException("bmpString.getLength()", choiseElement_6.getLength());
            }
            size += choiseElement_6.encode(buf, true);
            break;
        default:
            // Any other choiceID, such as a choice that was never set, throws.
            throw new Asn1InvalidChoiceOptionException();
        }
        return size;
    }
}
