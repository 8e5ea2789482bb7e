/*
 * Holds a given-name value as an ASN.1 CHOICE among seven string types, on the asn1j runtime's
 * Asn1Choice. The byte ids 1 to 7 are shared by the setters, getElemName, decode and encode, and
 * the base class keeps the current id in choiceID and the value in element. decode reads the
 * leading universal tag to pick an alternative, rewinds, and lets that string decode itself.
 * encode writes whichever alternative choiceID names. Both directions reject a string whose length
 * falls outside 0 to 32768.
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

public class _givenName_Type extends Asn1Choice {

    /**
     * Choice ids stored in choiceID, one per alternative; getElemName, decode and encode switch on
     * these same values, so a new alternative needs a case in each.
     */
    public static final byte _UTF8STRING        = 1;
    public static final byte _NUMERICSTRING     = 2;
    public static final byte _PRINTABLESTRING   = 3;
    public static final byte _TELETEXSTRING     = 4;
    public static final byte _IA5STRING         = 5;
    public static final byte _UNIVERSALSTRING   = 6;
    public static final byte _BMPSTRING         = 7;

	public _givenName_Type () {}

	/**
	 * The id must match the value's class: encode casts getElement() to the class tied to
	 * choiceId, so a mismatched pair fails with ClassCastException when encoding.
	 */
	public _givenName_Type (byte choiceId, Asn1Type value){
		setElement (choiceId, value);
	}

	public String getElemName() {
		String elemName;
		switch (choiceID) {
			case _UTF8STRING: elemName = "utf8String"; break;
			case _NUMERICSTRING: elemName = "numericString"; break;
			case _PRINTABLESTRING: elemName = "printableString"; break;
			case _TELETEXSTRING: elemName = "teletexString"; break;
			case _IA5STRING: elemName = "ia5String"; break;
			case _UNIVERSALSTRING: elemName = "universalString"; break;
			case _BMPSTRING: elemName = "bmpString"; break;
			// Any id outside 1 to 7, including a choice never set, is reported as UNDEFINED rather
			// than throwing.
			default : elemName = "UNDEFINED";
		}
		return elemName;
	}

	public void set_utf8String(Asn1UTF8String value){
		setElement(_UTF8STRING, value);
	}

	public void set_numericString(Asn1NumericString value){
		setElement(_NUMERICSTRING, value);
	}

	public void set_printableString(Asn1PrintableString value){
		setElement(_PRINTABLESTRING, value);
	}

	public void set_teletexString(Asn1T61String value){
		setElement(_TELETEXSTRING, value);
	}

	public void set_ia5String(Asn1IA5String value){
		setElement(_IA5STRING, value);
	}

	public void set_universalString(Asn1UniversalString value){
		setElement(_UNIVERSALSTRING, value);
	}

	public void set_bmpString(Asn1BMPString value){
		setElement(_BMPSTRING, value);
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int length)
		throws Asn1Exception, java.io.IOException {

		Asn1Tag itemTag = new Asn1Tag();
		int lenLen;

        /* decode tag */
		buf.mark(8);

		lenLen = buf.decodeTagAndLength (itemTag);
		// Each branch tests for a universal-class primitive tag: 12 UTF8String, 18 NumericString,
		// 19 PrintableString, 20 TeletexString, 22 IA5String, 28 UniversalString, 30 BMPString.
		// For example, a leading byte 0x13 decodes to tag 19 and selects _PRINTABLESTRING.
		if (itemTag.equals((short) 0, (short) 0, 12)) {
			buf.reset();
			Asn1UTF8String element_1 = new Asn1UTF8String();
			// setElement runs before decoding because the decode call goes through the inherited
			// element field, which must already hold the new string.
			setElement(_UTF8STRING, element_1);
			element.decode(buf, true, lenLen);
			// The length bound is checked only after a full decode, so a 40000-character string is
			// read, then rejected with Asn1ConsVioException while the choice still holds it; 32768
			// itself passes.
			if (element_1.getLength() < 0 || element_1.getLength() > 32768)
				throw new Asn1ConsVioException ("utf8String.getLength()", (int) element_1.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 18)) {
			buf.reset();
			Asn1NumericString element_2 = new Asn1NumericString();
			setElement(_NUMERICSTRING, element_2);
			element.decode(buf, true, lenLen);
			if (element_2.getLength() < 0 || element_2.getLength() > 32768)
				throw new Asn1ConsVioException ("numericString.getLength()", (int) element_2.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 19)) {
			buf.reset();
			Asn1PrintableString element_3 = new Asn1PrintableString();
			setElement(_PRINTABLESTRING, element_3);
			element.decode(buf, true, lenLen);
			if (element_3.getLength() < 0 || element_3.getLength() > 32768)
				throw new Asn1ConsVioException ("printableString.getLength()", (int) element_3.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 20)) {
			buf.reset();
			Asn1T61String element_4 = new Asn1T61String();
			setElement(_TELETEXSTRING, element_4);
			element.decode(buf, true, lenLen);
			if (element_4.getLength() < 0 || element_4.getLength() > 32768)
				throw new Asn1ConsVioException ("teletexString.getLength()", (int) element_4.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 22)) {
			buf.reset();
			Asn1IA5String element_5 = new Asn1IA5String();
			setElement(_IA5STRING, element_5);
			element.decode(buf, true, lenLen);
			if (element_5.getLength() < 0 || element_5.getLength() > 32768)
				throw new Asn1ConsVioException ("ia5String.getLength()", (int) element_5.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 28)) {
			buf.reset();
			Asn1UniversalString element_6 = new Asn1UniversalString();
			setElement(_UNIVERSALSTRING, element_6);
			element.decode(buf, true, lenLen);
			if (element_6.getLength() < 0 || element_6.getLength() > 32768)
				throw new Asn1ConsVioException ("universalString.getLength()", (int) element_6.getLength());
		}
		else if (itemTag.equals((short) 0, (short) 0, 30)) {
			buf.reset();
			Asn1BMPString element_7 = new Asn1BMPString();
			setElement(_BMPSTRING, element_7);
			element.decode(buf, true, lenLen);
			if (element_7.getLength() < 0 || element_7.getLength() > 32768)
				throw new Asn1ConsVioException ("bmpString.getLength()", (int) element_7.getLength());
		}
		else
			throw new Asn1InvalidChoiceOptionException(buf, itemTag);
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception {
		int encodeLength = 0;

		// Encoding dispatches on choiceID, which decode or a setter must have set. The choice adds
		// no tag of its own, so each string is encoded with true to emit its own universal tag.
		switch (choiceID) {
			case _UTF8STRING: {
				Asn1UTF8String o = (Asn1UTF8String)getElement();
				// The same 0 to 32768 bound as decode is enforced before any bytes are written, so
				// a too-long value leaves the buffer untouched.
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("utf8String.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _NUMERICSTRING: {
				Asn1NumericString o = (Asn1NumericString)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("numericString.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _PRINTABLESTRING: {
				Asn1PrintableString o = (Asn1PrintableString)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("printableString.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _TELETEXSTRING: {
				Asn1T61String o = (Asn1T61String)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("teletexString.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _IA5STRING: {
				Asn1IA5String o = (Asn1IA5String)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("ia5String.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _UNIVERSALSTRING: {
				Asn1UniversalString o = (Asn1UniversalString)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("universalString.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			case _BMPSTRING: {
				Asn1BMPString o = (Asn1BMPString)getElement();
				if (o.getLength() < 0 || o.getLength() > 32768)
					throw new Asn1ConsVioException ("bmpString.getLength()", (int) o.getLength());
				encodeLength += o.encode(buf, true);
				break;
			}
			default:
				// Reached when choiceID is not 1 to 7, such as on a fresh instance with no element
				// set.
				throw new Asn1InvalidChoiceOptionException();
		}
		// The byte count comes only from the one encoded alternative, tag and length included.
		return encodeLength;
	}

}
