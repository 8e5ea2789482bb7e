/*
 * Represents a country as one of two choices, a three-character NumericString code or a
 * two-character PrintableString code, wrapped in an APPLICATION 1 tag whose class byte 64 marks
 * APPLICATION and 0x20 the constructed form. decode picks the alternative from the inner universal
 * tag, decodes it and checks its length. encode checks the same length for the chosen alternative
 * before writing it and the optional outer tag. choiceID and the element come from Asn1Choice and
 * are set through setElement.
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

public class CountryName extends Asn1Choice
{
    // Initialize constants
    public static final byte _X121_DCC_CODE = 1;
    public static final byte _ISO_3166_ALPHA2_CODE = 2;

    // external/application tag (APPLICATION  1)
    public static final Asn1Tag TAG = new Asn1Tag ((short)((byte)64 & 0xFF),
                                                  (short)(0x00000020L & 0xFFFFFFFF),
                                                  1);

    public CountryName()
    {
        super();
    }

    /**
     * Stores val under id without checking that its type fits the alternative; encode later casts
     * it according to choiceID.
     */
    public CountryName(byte id, Asn1Type val)
    {
        setElement (id, val);
    }

    /**
     * Returns a readable name for the current alternative, or UNDEFINED when choiceID matches
     * neither constant.
     */
    public String getElemName ()
    {
        switch (choiceID) {
            case _X121_DCC_CODE:
                return "x121_dcc_code";
            case _ISO_3166_ALPHA2_CODE:
                return "iso_3166_alpha2_code";
            default:
                return "UNDEFINED";
        }
    }

    public void set_x121_dcc_code(Asn1NumericString iVal) {
        super.setElement (_X121_DCC_CODE, iVal);
    }

    public void set_iso_3166_alpha2_code(Asn1PrintableString iVal) {
        super.setElement (_ISO_3166_ALPHA2_CODE, iVal);
    }

    public void decode(
        Asn1BerDecodeBuffer buffer,
        boolean explicit,
        int implVal) throws Asn1Exception, IOException
    {
        int len;
        Asn1Tag key = new Asn1Tag();

        if (explicit) {
            // Only the outer APPLICATION 1 header is consumed here; the inner length read below is
            // the one passed to the element decode.
            len = matchTag (buffer, TAG);
        }

        // decode tag & length of value to determine element
        buffer.mark (8);
        // The tag and length are read only to choose the alternative. The mark before this read
        // and the reset afterwards rewind the buffer so the element can decode its own header.
        len = buffer.decodeTagAndLength (key);

        // Universal tag 18 is NumericString, which selects the three-character alternative.
        if (key.equals((short)((byte)0 & 0xFF),
                       (short)(0x00000000L & 0xFFFFFFFF),
                       18))
        {
            buffer.reset (); // reset to start of value
            Asn1NumericString elem = new
                Asn1NumericString ();
            setElement (_X121_DCC_CODE, elem);
            // explicit true makes the string read its tag again, which is why reset must come
            // first.
            element.decode (buffer, true, len);

            // A NumericString of another length, such as 2 characters, decodes without error but
            // is rejected here.
            if(elem.getLength() != 3)
                throw new
                       Asn1ConsVioException("x121_dcc_code.getLength()", elem.getLength());
        }
        else if (key.equals((short)((byte)0 & 0xFF),
                       (short)(0x00000000L & 0xFFFFFFFF),
                       19))
        { // iso_3166_alpha2_code
            buffer.reset (); // reset to start of value
            Asn1PrintableString elem = new
                Asn1PrintableString ();
            setElement (_ISO_3166_ALPHA2_CODE, elem);
            element.decode (buffer, true, len);

            // Tag 19 (PrintableString) selects the two-character alternative, so a 3-character
            // value fails here.
            if(elem.getLength() != 2)
                throw new
                       Asn1ConsVioException("iso_3166_alpha2_code.getLength()", elem.getLength());
        }
        else {
            // Any other inner tag matches neither alternative.
            throw new Asn1InvalidChoiceOptionException (buffer, key);
        }
        return;
    } // decode

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
        throws Asn1Exception
    {
        int bytes_encoded = 0;
        switch (choiceID)
        {
            case _X121_DCC_CODE:
                Asn1NumericString x121_dcc_code = (Asn1NumericString)getElement();
                // Lengths are checked before encoding, so a wrong-size value writes nothing to the
                // buffer.
                if(x121_dcc_code.getLength() != 3)
                    throw new Asn1ConsVioException("x121_dcc_code.getLength()", x121_dcc_code.getLength());

                bytes_encoded += x121_dcc_code.encode (buffer, true);
                break;

            case _ISO_3166_ALPHA2_CODE:
                Asn1PrintableString iso_3166_alpha2_code = (Asn1PrintableString)getElement();
                if(iso_3166_alpha2_code.getLength() != 2)
                    throw new Asn1ConsVioException("iso_3166_alpha2_code.getLength()", iso_3166_alpha2_code.getLength());

                bytes_encoded += iso_3166_alpha2_code.encode (buffer, true);
                break;

            default:
                // Reached when no alternative has been set or choiceID holds an unknown value.
                throw new Asn1InvalidChoiceOptionException ();
        }

        if (explicit) {
            // The APPLICATION 1 header wraps the element's full encoding, so its length equals the
            // bytes already written.
            bytes_encoded += buffer.encodeTagAndLength(TAG, bytes_encoded);
        }
        return bytes_encoded;
    } // encode

} // end class CountryName
