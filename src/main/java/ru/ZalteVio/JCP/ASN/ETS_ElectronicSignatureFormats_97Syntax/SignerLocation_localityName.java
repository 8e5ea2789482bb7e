/*
 * Holds one of five ASN.1 string types as the value carried under context tag [1], and converts it
 * to and from BER with the runtime's choice support. Constants mark which string type is stored,
 * the setters store it and getElemName names it. decode optionally reads the [1] header, peeks at
 * the next universal tag to choose the option, lets that string decode itself and then checks its
 * length. encode checks the same range, writes the chosen string and optionally adds the [1]
 * header.
 */
package ru.ZalteVio.JCP.ASN.ETS_ElectronicSignatureFormats_97Syntax;

import com.objsys.asn1j.runtime.Asn1BMPString;
import com.objsys.asn1j.runtime.Asn1BerDecodeBuffer;
import com.objsys.asn1j.runtime.Asn1BerEncodeBuffer;
import com.objsys.asn1j.runtime.Asn1Choice;
import com.objsys.asn1j.runtime.Asn1ConsVioException;
import com.objsys.asn1j.runtime.Asn1Exception;
import com.objsys.asn1j.runtime.Asn1InvalidChoiceOptionException;
import com.objsys.asn1j.runtime.Asn1PrintableString;
import com.objsys.asn1j.runtime.Asn1T61String;
import com.objsys.asn1j.runtime.Asn1Tag;
import com.objsys.asn1j.runtime.Asn1Type;
import com.objsys.asn1j.runtime.Asn1UTF8String;
import com.objsys.asn1j.runtime.Asn1UniversalString;

import java.io.IOException;

public class SignerLocation_localityName extends Asn1Choice {

    /**
     * Choice IDs used by decode, encode and getElemName; each stands for one string option.
     */
    public final static byte _UTF8STRING = 1;
    public final static byte _PRINTABLESTRING = 2;
    public final static byte _TELETEXSTRING = 3;
    public final static byte _UNIVERSALSTRING = 4;
    public final static byte _BMPSTRING = 5;
    
    /**
     * Context-specific constructed tag [1]: class 0x80, form bit 0x20, number 1. It is read and
     * written only when explicitTagging is true.
     */
    public final static Asn1Tag TAG = new Asn1Tag((short)0x80, (short) 0x20, 1);

    public SignerLocation_localityName()
    {
    }


    public SignerLocation_localityName(
        byte choiceID,
        Asn1Type choice
    ) {
        setElement(choiceID, choice);
    }

    /**
     * Gives the option name for the stored ID, and "UNDEFINED" for any other value, such as 0 or
     * 6.
     */
    public String getElemName() {
        switch (choiceID) {
        case _UTF8STRING:
            return "utf8String";
        case _PRINTABLESTRING:
            return "printableString";
        case _TELETEXSTRING:
            return "teletexString";
        case _UNIVERSALSTRING:
            return "universalString";
        case _BMPSTRING:
            return "bmpString";
        }
        return "UNDEFINED";
    }

    /**
     * Every setter stores its string under its own choice ID, so only one option is held at a
     * time.
     */
    public void set_utf8String(Asn1UTF8String p_utf8String)
    {
        setElement(_UTF8STRING, (com.objsys.asn1j.runtime.Asn1Type) p_utf8String);
    }


    public void set_printableString(Asn1PrintableString p_printableString)
    {
        setElement(_PRINTABLESTRING, (com.objsys.asn1j.runtime.Asn1Type) p_printableString);
    }


    public void set_teletexString(Asn1T61String p_teletexString)
    {
        setElement(_TELETEXSTRING, (com.objsys.asn1j.runtime.Asn1Type) p_teletexString);
    }


    public void set_universalString(Asn1UniversalString p_universalString)
    {
        setElement(_UNIVERSALSTRING, (com.objsys.asn1j.runtime.Asn1Type) p_universalString);
    }


    public void set_bmpString(Asn1BMPString p_bmpString)
    {
        setElement(_BMPSTRING, (com.objsys.asn1j.runtime.Asn1Type) p_bmpString);
    }


    /**
     * len is not used to choose or size the option; it is replaced by the length read from the
     * inner string's header.
     */
    public void decode(Asn1BerDecodeBuffer decodeBuffer, boolean explicitTagging, int len)
        throws Asn1Exception, IOException
    {
        if (explicitTagging) {
            matchTag (decodeBuffer, TAG);
        }

        // A tag that is none of the five universal string tags, for example INTEGER (universal 2),
        // leads to Asn1InvalidChoiceOptionException.
        Asn1Tag tag = new Asn1Tag ();
        // Marks the position before the inner header; once its tag has chosen the option, reset
        // rewinds so the string's decode reads that header itself.
        decodeBuffer.mark (8);
        len = decodeBuffer.decodeTagAndLength(tag);
        if (tag.equals ((short)0x00, (short)0x00, 12)) {	//utf8String

            decodeBuffer.reset ();

            Asn1UTF8String element = new Asn1UTF8String();
            setElement(_UTF8STRING, (com.objsys.asn1j.runtime.Asn1Type) element);

			((Asn1Type)this.element).decode(decodeBuffer, true, len);
			// The decoded length must be from 1 to 32768 inclusive: an empty string or one of
			// length 32769 throws Asn1ConsVioException after the string has already been set as
			// the element.
			if (((Asn1UTF8String)this.element).getLength() < 1 || ((Asn1UTF8String)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("utf8String.getLength()", (int)(((Asn1UTF8String)this.element).getLength()));
        }
        else
        if (tag.equals ((short)0x00, (short)0x00, 19)) {	//printableString

            decodeBuffer.reset ();

            Asn1PrintableString element = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, (com.objsys.asn1j.runtime.Asn1Type) element);

			((Asn1Type)this.element).decode(decodeBuffer, true, len);
			// Every option is held to the same 1 to 32768 range.
			if (((Asn1PrintableString)this.element).getLength() < 1 || ((Asn1PrintableString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("printableString.getLength()", (int)(((Asn1PrintableString)this.element).getLength()));
        }
        else
        if (tag.equals ((short)0x00, (short)0x00, 20)) {	//teletexString

            decodeBuffer.reset ();

            Asn1T61String element = new Asn1T61String();
            setElement(_TELETEXSTRING, (com.objsys.asn1j.runtime.Asn1Type) element);

			((Asn1Type)this.element).decode(decodeBuffer, true, len);
			if (((Asn1T61String)this.element).getLength() < 1 || ((Asn1T61String)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("teletexString.getLength()", (int)(((Asn1T61String)this.element).getLength()));
        }
        else
        if (tag.equals ((short)0x00, (short)0x00, 28)) {	//universalString

            decodeBuffer.reset ();

            Asn1UniversalString element = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, (com.objsys.asn1j.runtime.Asn1Type) element);

			((Asn1Type)this.element).decode(decodeBuffer, true, len);
			if (((Asn1UniversalString)this.element).getLength() < 1 || ((Asn1UniversalString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("universalString.getLength()", (int)(((Asn1UniversalString)this.element).getLength()));
        }
        else
        if (tag.equals ((short)0x00, (short)0x00, 30)) {	//bmpString

            decodeBuffer.reset ();

            Asn1BMPString element = new Asn1BMPString();
            setElement(_BMPSTRING, (com.objsys.asn1j.runtime.Asn1Type) element);

			((Asn1Type)this.element).decode(decodeBuffer, true, len);
			if (((Asn1BMPString)this.element).getLength() < 1 || ((Asn1BMPString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("bmpString.getLength()", (int)(((Asn1BMPString)this.element).getLength()));
        }
        else
            throw new Asn1InvalidChoiceOptionException(decodeBuffer, tag);
    }

    /**
     * Returns the number of bytes written: the string's encoding, plus the [1] header when
     * explicitTagging is true.
     */
    public int encode(Asn1BerEncodeBuffer encodeBuffer, boolean explicitTagging)
        throws Asn1Exception
    {
        int len = 0;

        switch(choiceID) {

        case _UTF8STRING:

			// The range is checked before writing, so a string outside 1 to 32768 throws without
			// this call putting bytes into the buffer.
			if (((Asn1UTF8String)this.element).getLength() < 1 || ((Asn1UTF8String)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("utf8String.getLength()", (int)(((Asn1UTF8String)this.element).getLength()));

			len += ((Asn1Type)this.element).encode(encodeBuffer, true);
			break;
        
        case _PRINTABLESTRING:

			if (((Asn1PrintableString)this.element).getLength() < 1 || ((Asn1PrintableString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("printableString.getLength()", (int)(((Asn1PrintableString)this.element).getLength()));

			len += ((Asn1Type)this.element).encode(encodeBuffer, true);
			break;
        
        case _TELETEXSTRING:

			if (((Asn1T61String)this.element).getLength() < 1 || ((Asn1T61String)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("teletexString.getLength()", (int)(((Asn1T61String)this.element).getLength()));

			len += ((Asn1Type)this.element).encode(encodeBuffer, true);
			break;
        
        case _UNIVERSALSTRING:

			if (((Asn1UniversalString)this.element).getLength() < 1 || ((Asn1UniversalString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("universalString.getLength()", (int)(((Asn1UniversalString)this.element).getLength()));

			len += ((Asn1Type)this.element).encode(encodeBuffer, true);
			break;
        
        case _BMPSTRING:

			if (((Asn1BMPString)this.element).getLength() < 1 || ((Asn1BMPString)this.element).getLength() > 32768)
				throw new Asn1ConsVioException("bmpString.getLength()", (int)(((Asn1BMPString)this.element).getLength()));

			len += ((Asn1Type)this.element).encode(encodeBuffer, true);
			break;
        
        // Reached when the stored ID matches none of the constants, for example when the
        // constructor was passed ID 0.
        default:
            throw new Asn1InvalidChoiceOptionException();
        }

        // The header follows the content in call order because the buffer fills backwards, and its
        // length covers only the content: a 7-byte string encoding gets length 7, and with a
        // two-byte header the result is 9.
        if (explicitTagging) {
            len += encodeBuffer.encodeTagAndLength(TAG, len);
        }
        return len;
    }
}
