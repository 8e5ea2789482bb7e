/*
 * Holds one of seven ASN.1 character-string alternatives as a BER choice, with the inherited
 * choiceID recording which alternative is present and the inherited element holding its value. A
 * value is set through the two-argument constructor or a typed setter, or by decode, which reads
 * the next tag in the buffer and builds the matching string object. encode and decode both reject
 * strings whose length falls outside 0 to 32768, so a value that is set but too long only fails
 * once it is encoded. getElemName maps the current choiceID to a readable alternative name.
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

public class _surname_Type extends Asn1Choice {
	/**
	 * Choice identifiers stored in choiceID; getElemName, decode and encode each switch on these
	 * values 1 to 7, so renumbering one means changing all three.
	 */
	public static final byte _UTF8STRING = 1;
	public static final byte _NUMERICSTRING = 2;
	public static final byte _PRINTABLESTRING = 3;
	public static final byte _TELETEXSTRING = 4;
	public static final byte _IA5STRING = 5;
	public static final byte _UNIVERSALSTRING = 6;
	public static final byte _BMPSTRING = 7;

	/**
	 * Used before decode, which picks the alternative itself.
	 */
	public _surname_Type() {
	}

	/**
	 * The id and element are stored as given, without checking that they agree. encode later casts
	 * the element to the type its id names, so a pair such as _BMPSTRING with an Asn1IA5String
	 * fails there with a ClassCastException.
	 */
	public _surname_Type(byte choiceID, Asn1Type element) {
		setElement(choiceID, element);
	}

	/**
	 * Returns the alternative's name for the current choiceID, or UNDEFINED for any value outside
	 * 1 to 7.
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
	 * Each typed setter pairs its string with the matching id, so unlike the two-argument
	 * constructor it cannot produce a pair that encode would fail to cast.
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
	 * Picks the alternative from the universal tag number of the next element, then lets that
	 * string type decode the whole element, tag included.
	 */
	public void decode(Asn1BerDecodeBuffer berBuf, boolean explicit, int lenTag)
			throws Asn1Exception, IOException {
		Asn1Tag feat_0010_tag = new Asn1Tag();
		// Marks the position before the tag so that, once the header has been read to identify the
		// alternative, reset can rewind to it.
		berBuf.mark(8);
		// The returned content length is passed on to the element decode so it knows how many
		// octets to consume.
		int feat_0010_len = berBuf.decodeTagAndLength(feat_0010_tag);
		// Class 0 and form 0 mean universal and primitive, and 12 is the UTF8String tag number: a
		// first octet 0x0C lands here, while 0x13 gives 19 and takes the printableString branch.
		// The other branches match NumericString 18, PrintableString 19, T61 20, IA5 22,
		// UniversalString 28 and BMPString 30.
		if (feat_0010_tag.equals((short) 0, (short) 0, 12)) {
			// Rewinding is needed because the element decode runs with explicit true and reads its
			// own tag.
			berBuf.reset();
			Asn1UTF8String elemUTF8String = new Asn1UTF8String();
			// setElement stores this new object in the inherited element field, so element.decode
			// below fills this same elemUTF8String.
			setElement(_UTF8STRING, elemUTF8String);
			element.decode(berBuf, true, feat_0010_len);

			// The bound is checked after the content is decoded: a 32768-character value passes,
			// and 32769 throws.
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
			berBuf.reset();
			// Tag 28 leads here; the same mark, rewind, decode and bound-check steps apply as in
			// the first branch.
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
			// Any other tag, including a constructed form of one of these strings since the form
			// must be 0 to match, is rejected with the tag that was read.
			throw new Asn1InvalidChoiceOptionException(berBuf, feat_0010_tag);
		}
	}

	/**
	 * Writes the chosen string with its own universal tag and returns the octet count its encode
	 * reports.
	 */
	public int encode(Asn1BerEncodeBuffer berBuf, boolean explicit)
			throws Asn1Exception {

		int totlen = 0;

		switch (choiceID) {
		case _UTF8STRING: { // utf8String
			// The cast relies on choiceID and element agreeing.
			Asn1UTF8String elemUTF8String = (Asn1UTF8String) getElement();

			// The bound is checked before anything is written, so an out-of-range value leaves the
			// buffer untouched.
			if (elemUTF8String.getLength() < 0
					|| elemUTF8String.getLength() > 32768) {
				throw new Asn1ConsVioException("utf8String.getLength()",
						elemUTF8String.getLength());
			}

			// totlen starts at 0 and only one case runs, so the result equals the element's own
			// encoded length.
			totlen = totlen + elemUTF8String.encode(berBuf, true);
			break;
		}
		case _NUMERICSTRING: { // numericString
			Asn1NumericString elemNumericString = (Asn1NumericString) getElement();

			if (elemNumericString.getLength() < 0
					|| elemNumericString.getLength() > 32768) {
				throw new Asn1ConsVioException("numericString.getLength()",
						elemNumericString.getLength());
			}

			totlen = totlen + elemNumericString.encode(berBuf, true);
			break;
		}
		case _PRINTABLESTRING: { // printableString
			Asn1PrintableString elemPrintableString = (Asn1PrintableString) getElement();

			if (elemPrintableString.getLength() < 0
					|| elemPrintableString.getLength() > 32768) {
				throw new Asn1ConsVioException("printableString.getLength()",
						elemPrintableString.getLength());
			}

			totlen = totlen + elemPrintableString.encode(berBuf, true);
			break;
		}
		case _TELETEXSTRING: { // teletexString
			Asn1T61String elemTeletexString = (Asn1T61String) getElement();

			if (elemTeletexString.getLength() < 0
					|| elemTeletexString.getLength() > 32768) {
				throw new Asn1ConsVioException("teletexString.getLength()",
						elemTeletexString.getLength());
			}

			totlen = totlen + elemTeletexString.encode(berBuf, true);
			break;
		}
		case _IA5STRING: { // ia5String
			Asn1IA5String elemIA5String = (Asn1IA5String) getElement();

			if (elemIA5String.getLength() < 0
					|| elemIA5String.getLength() > 32768) {
				throw new Asn1ConsVioException("ia5String.getLength()",
						elemIA5String.getLength());
			}

			totlen = totlen + elemIA5String.encode(berBuf, true);
			break;
		}
		case _UNIVERSALSTRING: { // universalString
			Asn1UniversalString elemUniversalString = (Asn1UniversalString) getElement();

			if (elemUniversalString.getLength() < 0
					|| elemUniversalString.getLength() > 32768) {
				throw new Asn1ConsVioException("universalString.getLength()",
						elemUniversalString.getLength());
			}

			totlen = totlen + elemUniversalString.encode(berBuf, true);
			break;
		}
		case _BMPSTRING: { // bmpString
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
			// Any choiceID outside 1 to 7 throws here rather than encoding nothing.
			throw new Asn1InvalidChoiceOptionException();
		}
		return totlen;
	}
}
