/*
 * Represents one value of a seven-way ASN.1 string choice and converts it to and from BER. The
 * inherited choiceID says which string type is present and the inherited element holds it; the
 * constructors, the typed setters and decode set both together. decode reads the next tag to find
 * the alternative and hands the whole element to a fresh string object, while encode casts the
 * stored element according to choiceID and writes it. Both directions require a string length from
 * 0 to 32768.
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

public class _title_Type extends Asn1Choice {
	/**
	 * These ids, 1 to 7, are the values the switches in getElemName and encode and the branches of
	 * decode rely on.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _NUMERICSTRING = 2;
	public static final byte _PRINTABLESTRING = 3;
	public static final byte _TELETEXSTRING = 4;
	public static final byte _IA5STRING = 5;
	public static final byte _UNIVERSALSTRING = 6;
	public static final byte _BMPSTRING = 7;

	public _title_Type() {
	}

	/**
	 * The element must be of the string class that choiceID names, since nothing here checks it
	 * and encode casts by id.
	 */
	public _title_Type(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	/**
	 * Any choiceID other than the seven constants yields UNDEFINED instead of an exception.
	 */
	public String getElemName() {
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
		}
		return "UNDEFINED";
	}

	/**
	 * Setters fix the id from the argument type, which keeps the id and the element consistent.
	 */
	public void set_utf8String(Asn1UTF8String element) {
		setElement(_UTF8STRING, element);
	}

	public void set_numericString(Asn1NumericString element) {
		setElement(_NUMERICSTRING, element);
	}

	public void set_printableString(Asn1PrintableString element) {
		setElement(_PRINTABLESTRING, element);
	}

	public void set_teletexString(Asn1T61String element) {
		setElement(_TELETEXSTRING, element);
	}

	public void set_ia5String(Asn1IA5String element) {
		setElement(_IA5STRING, element);
	}

	public void set_universalString(Asn1UniversalString element) {
		setElement(_UNIVERSALSTRING, element);
	}

	public void set_bmpString(Asn1BMPString element) {
		setElement(_BMPSTRING, element);
	}

	/**
	 * Decodes the element at the buffer's current position, choosing the alternative by its
	 * universal tag number.
	 */
	public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int lenTag)
			throws Asn1Exception, IOException {
		Asn1Tag feat_0010_tag = new Asn1Tag();
		// The mark lets reset return to the first tag octet after the header has been inspected.
		berBuf.mark(8);
		// Fills the tag object and returns the content length that the chosen element decode
		// receives.
		int feat_0010_len = berBuf.decodeTagAndLength(feat_0010_tag);
		// Only universal, primitive tags match: 12 selects UTF8String, and numbers 18, 19, 20, 22,
		// 28 and 30 select the other six alternatives below.
		if (feat_0010_tag.equals((short) 0, (short) 0, 12)) {
			// Without this rewind the element decode, called with explicit true, would try to read
			// a tag from the content octets.
			berBuf.reset();
			Asn1UTF8String elemUTF8String = new Asn1UTF8String();
			setElement(_UTF8STRING, elemUTF8String);
			// element is the object just passed to setElement, so this decode fills
			// elemUTF8String.
			element.decode(berBuf, true, feat_0010_len);

			// A decoded string longer than 32768 characters raises a constraint violation after it
			// has already been read.
			if (elemUTF8String.getLength() < 0
					|| elemUTF8String.getLength() > 32768) {
				throw new Asn1ConsVioException("utf8String.getLength()",
						elemUTF8String.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 18)) {
			berBuf.reset();
			Asn1NumericString elemNumericString = new Asn1NumericString();
			setElement(_NUMERICSTRING, elemNumericString);
			element.decode(berBuf, true, feat_0010_len);

			if (elemNumericString.getLength() < 0
					|| elemNumericString.getLength() > 32768) {
				throw new Asn1ConsVioException("numericString.getLength()",
						elemNumericString.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 19)) {
			berBuf.reset();
			Asn1PrintableString elemPrintableString = new Asn1PrintableString();
			setElement(_PRINTABLESTRING, elemPrintableString);
			element.decode(berBuf, true, feat_0010_len);

			if (elemPrintableString.getLength() < 0
					|| elemPrintableString.getLength() > 32768) {
				throw new Asn1ConsVioException("printableString.getLength()",
						elemPrintableString.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 20)) {
			berBuf.reset();
			Asn1T61String elemTeletexString = new Asn1T61String();
			setElement(_TELETEXSTRING, elemTeletexString);
			element.decode(berBuf, true, feat_0010_len);

			if (elemTeletexString.getLength() < 0
					|| elemTeletexString.getLength() > 32768) {
				throw new Asn1ConsVioException("teletexString.getLength()",
						elemTeletexString.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 22)) {
			berBuf.reset();
			Asn1IA5String elemIA5String = new Asn1IA5String();
			setElement(_IA5STRING, elemIA5String);
			element.decode(berBuf, true, feat_0010_len);

			if (elemIA5String.getLength() < 0
					|| elemIA5String.getLength() > 32768) {
				throw new Asn1ConsVioException("ia5String.getLength()",
						elemIA5String.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 28)) {
			// The UniversalString branch and the BMPString branch after it repeat the UTF8String
			// steps with their own string class.
			berBuf.reset();
			Asn1UniversalString elemUniversalString = new Asn1UniversalString();
			setElement(_UNIVERSALSTRING, elemUniversalString);
			element.decode(berBuf, true, feat_0010_len);

			if (elemUniversalString.getLength() < 0
					|| elemUniversalString.getLength() > 32768) {
				throw new Asn1ConsVioException("universalString.getLength()",
						elemUniversalString.getLength());
			}
		} else if (feat_0010_tag.equals((short) 0, (short) 0, 30)) {
			berBuf.reset();
			Asn1BMPString elemBMPString = new Asn1BMPString();
			setElement(_BMPSTRING, elemBMPString);
			element.decode(berBuf, true, feat_0010_len);

			if (elemBMPString.getLength() < 0
					|| elemBMPString.getLength() > 32768) {
				throw new Asn1ConsVioException("bmpString.getLength()",
						elemBMPString.getLength());
			}
		} else {
			// Unmatched tags, such as a constructed string form or a non-string tag, end decoding
			// with this exception.
			throw new Asn1InvalidChoiceOptionException(berBuf, feat_0010_tag);
		}
	}

	/**
	 * Dispatches on choiceID and returns the number of octets the chosen string writes with its
	 * tag.
	 */
	public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit)
			throws Asn1Exception {

		int totlen = 0;

		switch (choiceID) {
		case _UTF8STRING: { 
			// A ClassCastException arises here if the constructor was given an element whose type
			// differs from its id.
			Asn1UTF8String elemUTF8String = (Asn1UTF8String) getElement();

			// Checked before encoding: a length of 40000 throws and writes nothing.
			if (elemUTF8String.getLength() < 0
					|| elemUTF8String.getLength() > 32768) {
				throw new Asn1ConsVioException("utf8String.getLength()",
						elemUTF8String.getLength());
			}

			// Only one case runs, so totlen ends as this element's own length.
			totlen = totlen + elemUTF8String.encode(berBuf, true);
			break;
		}
		case _NUMERICSTRING: { 
			Asn1NumericString elemNumericString = (Asn1NumericString) getElement();

			if (elemNumericString.getLength() < 0
					|| elemNumericString.getLength() > 32768) {
				throw new Asn1ConsVioException("numericString.getLength()",
						elemNumericString.getLength());
			}

			totlen = totlen + elemNumericString.encode(berBuf, true);
			break;
		}
		case _PRINTABLESTRING: { 
			Asn1PrintableString elemPrintableString = (Asn1PrintableString) getElement();

			if (elemPrintableString.getLength() < 0
					|| elemPrintableString.getLength() > 32768) {
				throw new Asn1ConsVioException("printableString.getLength()",
						elemPrintableString.getLength());
			}

			totlen = totlen + elemPrintableString.encode(berBuf, true);
			break;
		}
		case _TELETEXSTRING: { 
			Asn1T61String elemTeletexString = (Asn1T61String) getElement();

			if (elemTeletexString.getLength() < 0
					|| elemTeletexString.getLength() > 32768) {
				throw new Asn1ConsVioException("teletexString.getLength()",
						elemTeletexString.getLength());
			}

			totlen = totlen + elemTeletexString.encode(berBuf, true);
			break;
		}
		case _IA5STRING: { 
			Asn1IA5String elemIA5String = (Asn1IA5String) getElement();

			if (elemIA5String.getLength() < 0
					|| elemIA5String.getLength() > 32768) {
				throw new Asn1ConsVioException("ia5String.getLength()",
						elemIA5String.getLength());
			}

			totlen = totlen + elemIA5String.encode(berBuf, true);
			break;
		}
		case _UNIVERSALSTRING: { 
			Asn1UniversalString elemUniversalString = (Asn1UniversalString) getElement();

			if (elemUniversalString.getLength() < 0
					|| elemUniversalString.getLength() > 32768) {
				throw new Asn1ConsVioException("universalString.getLength()",
						elemUniversalString.getLength());
			}

			totlen = totlen + elemUniversalString.encode(berBuf, true);
			break;
		}
		case _BMPSTRING: { 
			Asn1BMPString elemBMPString = (Asn1BMPString) getElement();

			if (elemBMPString.getLength() < 0
					|| elemBMPString.getLength() > 32768) {
				throw new Asn1ConsVioException("bmpString.getLength()",
						elemBMPString.getLength());
			}

			totlen = totlen + elemBMPString.encode(berBuf, true);
			break;
		}
		default:
			// An id outside 1 to 7 cannot be encoded and throws.
			throw new Asn1InvalidChoiceOptionException();
		}
		return totlen;
	}
}
