/*
 * Holds exactly one of seven ASN.1 character-string values and converts it to and from BER. The
 * chosen alternative is kept in the inherited choiceID and element state, and every setter and the
 * two-argument constructor set both through setElement. decode peeks at the universal tag, builds
 * the matching string object, rewinds and lets that object read its full tag-length-value. encode
 * switches on choiceID and writes the stored element with its tag. Both directions reject a string
 * whose length falls outside 0 to 32768.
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

/**
 * ASN.1 CHOICE Type: directory string.
 */
public class _stateOrProvinceName_Type extends Asn1Choice {  


    /**
     * These IDs, 1 through 7, are the values stored in choiceID; getElemName and encode switch on
     * them, and decode assigns them from the universal tags 12, 18, 19, 20, 22, 28 and 30 in the
     * same order.
     */
    public static final byte _UTF8STRING = 1;

    public static final byte _NUMERICSTRING = 2;

    public static final byte _PRINTABLESTRING = 3;

    public static final byte _TELETEXSTRING = 4;

    public static final byte _IA5STRING = 5;

    public static final byte _UNIVERSALSTRING = 6;

    public static final byte _BMPSTRING = 7;


    /* Constructors */

    public _stateOrProvinceName_Type() {}

    /**
     * The id is not checked here. The value must be the string class that matches id, because
     * encode casts getElement() to the class chosen by id.
     */
    public _stateOrProvinceName_Type(byte id, Asn1Type value) {
        setElement(id, value);
    }

    /* Get Choice Element Name */
    public String getElemName() {
        // Any choiceID outside 1..7, including a choice that was never set, falls through to
        // "UNDEFINED" rather than throwing.
        switch (choiceID) {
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
     * Each setter pairs the ID with the matching string class, so a choice built this way always
     * passes the cast in encode.
     */
    public void set_utf8String(Asn1UTF8String value) {
        setElement(_UTF8STRING, value);
    }

    public void set_numericString(Asn1NumericString value) {
        setElement(_NUMERICSTRING, value);
    }

    public void set_printableString(Asn1PrintableString value) {
        setElement(_PRINTABLESTRING, value);
    }

    public void set_teletexString(Asn1T61String value) {
        setElement(_TELETEXSTRING, value);
    }

    public void set_ia5String(Asn1IA5String value) {
        setElement(_IA5STRING, value);
    }

    public void set_universalString(Asn1UniversalString value) {
        setElement(_UNIVERSALSTRING, value);
    }

    public void set_bmpString(Asn1BMPString value) {
        setElement(_BMPSTRING, value);
    }

    /* Decode */

    public void decode(Asn1BerDecodeBuffer b, boolean explicit, int tlen)
        throws Asn1Exception, IOException
    {
        // Decode Tag
        Asn1Tag tag = new Asn1Tag();
        // Marking before the header is read lets reset() rewind to the tag, so the chosen string
        // type can decode the whole element itself.
        b.mark(8);
        // totalLen is the content length from the header. It is passed on to the element's decode
        // unchanged.
        int totalLen = b.decodeTagAndLength(tag);
        // Universal class, primitive form, tag number 12 is UTF8String. Each later branch checks
        // the next universal string tag in turn.
        if (tag.equals((short)0,(short)0,12)) {
            // Rewinding is needed because the element decode below is called with explicit=true
            // and expects to read the tag and length again. Without it, the decode would start
            // inside the content.
            b.reset();
            Asn1UTF8String element0 = new Asn1UTF8String();
            setElement(_UTF8STRING, element0);
            // element now refers to element0 through setElement, so decoding element fills
            // element0, which the length check then reads.
            element.decode(b, true, totalLen);
            // The bound is checked only after decoding, so a 40000-character value is fully read
            // before the Asn1ConsVioException is thrown. The choice stays set to that value when
            // the exception propagates.
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("utf8String.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,18)) {
            b.reset();
            Asn1NumericString element0 = new Asn1NumericString();
            setElement(_NUMERICSTRING, element0);
            element.decode(b, true, totalLen);
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("numericString.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,19)) {
            b.reset();
            Asn1PrintableString element0 = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, element0);
            element.decode(b, true, totalLen);
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("printableString.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,20)) {
            b.reset();
            Asn1T61String element0 = new Asn1T61String();
            setElement(_TELETEXSTRING, element0);
            element.decode(b, true, totalLen);
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("teletexString.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,22)) {
            b.reset();
            Asn1IA5String element0 = new Asn1IA5String();
            setElement(_IA5STRING, element0);
            element.decode(b, true, totalLen);
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("ia5String.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,28)) {
            b.reset();
            Asn1UniversalString element0 = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, element0);
            element.decode(b, true, totalLen);
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("universalString.getLength()", 
                    element0.getLength());

        } else if (tag.equals((short)0,(short)0,30)) {
            b.reset();
            Asn1BMPString element0 = new Asn1BMPString();
            setElement(_BMPSTRING, element0);
            element.decode(b, true, totalLen);
            // If none of the seven universal tags match, for example tag 4 for an OCTET STRING, no
            // element is set and Asn1InvalidChoiceOptionException reports the tag it found.
            if (element0.getLength() < 0 || element0.getLength() > 32768)
                throw new Asn1ConsVioException("bmpString.getLength()", 
                    element0.getLength());

        } else
            throw new Asn1InvalidChoiceOptionException(b, tag);

    }

    /* Encode */

    public int encode(Asn1BerEncodeBuffer b, boolean explicit) throws Asn1Exception {
        // len totals the bytes written for the chosen alternative. Only one case runs, so it
        // equals that element's encoded size.
        int len = 0;

        // The switch uses choiceID alone. The element's actual class is not checked before the
        // cast in each case.
        switch (choiceID) {
            case _UTF8STRING:
                Asn1UTF8String element0 = (Asn1UTF8String)getElement();
                // The same 0 to 32768 bound used by decode is checked before anything is written,
                // so an oversized value throws without adding bytes to the buffer.
                if (element0.getLength() < 0 || element0.getLength() > 32768)
                    throw new Asn1ConsVioException("utf8String.getLength()", 
                        element0.getLength());
                
                // Passing true makes the element write its own universal tag and length, which is
                // what lets decode tell the alternatives apart by tag.
                len += element0.encode(b, true);
                break;

            case _NUMERICSTRING:
                Asn1NumericString element1 = (Asn1NumericString)getElement();
                if (element1.getLength() < 0 || element1.getLength() > 32768)
                    throw new Asn1ConsVioException("numericString.getLength()", 
                        element1.getLength());
                
                len += element1.encode(b, true);
                break;

            case _PRINTABLESTRING:
                Asn1PrintableString element2 = (Asn1PrintableString)getElement();
                if (element2.getLength() < 0 || element2.getLength() > 32768)
                    throw new Asn1ConsVioException("printableString.getLength()", 
                        element2.getLength());
                
                len += element2.encode(b, true);
                break;

            case _TELETEXSTRING:
                Asn1T61String element3 = (Asn1T61String)getElement();
                if (element3.getLength() < 0 || element3.getLength() > 32768)
                    throw new Asn1ConsVioException("teletexString.getLength()", 
                        element3.getLength());
                
                len += element3.encode(b, true);
                break;

            case _IA5STRING:
                Asn1IA5String element4 = (Asn1IA5String)getElement();
                if (element4.getLength() < 0 || element4.getLength() > 32768)
                    throw new Asn1ConsVioException("ia5String.getLength()", 
                        element4.getLength());
                
                len += element4.encode(b, true);
                break;

            case _UNIVERSALSTRING:
                Asn1UniversalString element5 = (Asn1UniversalString)getElement();
                if (element5.getLength() < 0 || element5.getLength() > 32768)
                    throw new Asn1ConsVioException("universalString.getLength()", 
                        element5.getLength());
                
                len += element5.encode(b, true);
                break;

            case _BMPSTRING:
                Asn1BMPString element6 = (Asn1BMPString)getElement();
                if (element6.getLength() < 0 || element6.getLength() > 32768)
                    throw new Asn1ConsVioException("bmpString.getLength()", 
                        element6.getLength());
                
                len += element6.encode(b, true);
                break;

            default:
                // Reached when choiceID is not one of the seven IDs, as with a choice that was
                // never set.
                throw new Asn1InvalidChoiceOptionException();
        }

        // The count includes the tag, length and content bytes of the single encoded alternative.
        return len;
    }

}
