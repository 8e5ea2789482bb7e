/*
 * Holds one value chosen from seven ASN.1 character-string types and converts it to and from BER.
 * The value can be set in three ways: the encoding constructor, one of the typed setters, or
 * decode. Each of these records a choice id and an element in the inherited Asn1Choice state.
 * decode chooses the alternative by peeking at the universal tag, and encode chooses it from the
 * stored id. Both directions enforce the same length bound of 0 to 32768.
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
 * _organizationName_Type CHOICE structure
 */
public class _organizationName_Type extends Asn1Choice {
	/**
	 * These ids are stored in the inherited choiceID by setElement. getElemName, decode and encode
	 * all switch on them, so the values 1 to 7 must stay distinct and match in all three methods.
	 */
	final static public byte _UTF8STRING = 1;
	final static public byte _NUMERICSTRING = 2;
	final static public byte _PRINTABLESTRING = 3;
	final static public byte _TELETEXSTRING = 4;
	final static public byte _IA5STRING = 5;
	final static public byte _UNIVERSALSTRING = 6;
	final static public byte _BMPSTRING = 7;

/**
 * Default constructor
 */
	public _organizationName_Type () {
	}

/**
 * Encoding constructor
 */
	public _organizationName_Type (byte chELt, Asn1Type val) {
		// The id is not checked here. A value outside 1 to 7 only shows up later, as "UNDEFINED"
		// from getElemName or an Asn1InvalidChoiceOptionException from encode. An element whose
		// class does not match the id makes encode fail on its cast.
		setElement (chELt, val);
	} 

	/**
	 * Returns the name of the current alternative. It returns "UNDEFINED" before any element is
	 * set, or for an id outside 1 to 7, for example after the encoding constructor is given id 9.
	 */
	public String getElemName () {
		String elemName;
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
		default:
			elemName = "UNDEFINED";
		}

		return elemName;
	}

/**
 * Set utf8String for encoding
 */
	public void set_utf8String (Asn1UTF8String val) {
		// Each setter pairs a fixed id with the matching string class, so the id and element type
		// cannot disagree. Calling another setter switches the alternative.
		setElement (_UTF8STRING, val);
	} 

/**
 * Set numericString for encoding
 */
	public void set_numericString (Asn1NumericString val) {
		setElement (_NUMERICSTRING, val);
	} 

/**
 * Set printableString for encoding
 */
	public void set_printableString (Asn1PrintableString val) {
		setElement (_PRINTABLESTRING, val);
	} 

/**
 * Set teletexString for encoding
 */
	public void set_teletexString (Asn1T61String val) {
		setElement (_TELETEXSTRING, val);
	} 

/**
 * Set ia5String for encoding
 */
	public void set_ia5String (Asn1IA5String val) {
		setElement (_IA5STRING, val);
	} 

/**
 * Set universalString for encoding
 */
	public void set_universalString (Asn1UniversalString val) {
		setElement (_UNIVERSALSTRING, val);
	} 

/**
 * Set bmpString for encoding
 */
	public void set_bmpString (Asn1BMPString val) {
		setElement (_BMPSTRING, val);
	} 

/**
 * Basic Encode Rules (BER) decoder for _organizationName_Type
 */
	public void decode (Asn1BerDecodeBuffer _dcBuf, boolean _tagged, int _elemBits)
	  throws Asn1Exception, IOException {
		// The alternative is chosen from the outer tag alone. The tag and length are read, the
		// buffer is rewound, and the chosen string type then reads the whole tag-length-value
		// itself.
		Asn1Tag _tag = new Asn1Tag();

		// The mark must come before decodeTagAndLength so that reset() can undo this peek.
		_dcBuf.mark(8);
		// The incoming _elemBits is replaced by the length read here, and that length is passed on
		// to the element's decode.
		_elemBits = _dcBuf.decodeTagAndLength (_tag);

		// universal tag 12: UTF8String
		if (_tag.equals((short)0, (short)0, 12)) {
			// The rewind is needed because element.decode is called with true and reads the tag
			// and length again. Without the reset it would start at the content octets.
			_dcBuf.reset();
			Asn1UTF8String _utf8String = new Asn1UTF8String ();
			// setElement runs first so that the inherited element field points at the new instance
			// that element.decode fills.
			setElement (_UTF8STRING, _utf8String);
			element.decode (_dcBuf, true, _elemBits);
			// The length must be between 0 and 32768 inclusive: 32768 passes and 32769 throws. The
			// check runs after decoding, so on failure this object already holds the decoded
			// string as its choice.
			if ((_utf8String.getLength()<0)||(_utf8String.getLength()>32768)) {
				throw new Asn1ConsVioException ("utf8String.getLength()", _utf8String.getLength());
			}

		} else 

		// universal tag 18: NumericString
		if (_tag.equals((short)0, (short)0, 18)) {
			_dcBuf.reset();
			Asn1NumericString _numericString = new Asn1NumericString ();
			setElement (_NUMERICSTRING, _numericString);
			element.decode (_dcBuf, true, _elemBits);
			if ((_numericString.getLength()<0)||(_numericString.getLength()>32768)) {
				throw new Asn1ConsVioException ("numericString.getLength()", _numericString.getLength());
			}

		} else 

		// universal tag 19: PrintableString
		if (_tag.equals((short)0, (short)0, 19)) {
			_dcBuf.reset();
			Asn1PrintableString _printableString = new Asn1PrintableString ();
			setElement (_PRINTABLESTRING, _printableString);
			element.decode (_dcBuf, true, _elemBits);
			if ((_printableString.getLength()<0)||(_printableString.getLength()>32768)) {
				throw new Asn1ConsVioException ("printableString.getLength()", _printableString.getLength());
			}

		} else 

		// universal tag 20: TeletexString
		if (_tag.equals((short)0, (short)0, 20)) {
			_dcBuf.reset();
			Asn1T61String _teletexString = new Asn1T61String ();
			setElement (_TELETEXSTRING, _teletexString);
			element.decode (_dcBuf, true, _elemBits);
			if ((_teletexString.getLength()<0)||(_teletexString.getLength()>32768)) {
				throw new Asn1ConsVioException ("teletexString.getLength()", _teletexString.getLength());
			}

		} else 

		// universal tag 22: IA5String
		if (_tag.equals((short)0, (short)0, 22)) {
			_dcBuf.reset();
			Asn1IA5String _ia5String = new Asn1IA5String ();
			setElement (_IA5STRING, _ia5String);
			element.decode (_dcBuf, true, _elemBits);
			if ((_ia5String.getLength()<0)||(_ia5String.getLength()>32768)) {
				throw new Asn1ConsVioException ("ia5String.getLength()", _ia5String.getLength());
			}

		} else 

		// universal tag 28: UniversalString
		if (_tag.equals((short)0, (short)0, 28)) {
			_dcBuf.reset();
			Asn1UniversalString _universalString = new Asn1UniversalString ();
			setElement (_UNIVERSALSTRING, _universalString);
			element.decode (_dcBuf, true, _elemBits);
			if ((_universalString.getLength()<0)||(_universalString.getLength()>32768)) {
				throw new Asn1ConsVioException ("universalString.getLength()", _universalString.getLength());
			}

		} else 

		// universal tag 30: BMPString
		if (_tag.equals((short)0, (short)0, 30)) {
			_dcBuf.reset();
			Asn1BMPString _bmpString = new Asn1BMPString ();
			setElement (_BMPSTRING, _bmpString);
			element.decode (_dcBuf, true, _elemBits);
			if ((_bmpString.getLength()<0)||(_bmpString.getLength()>32768)) {
				throw new Asn1ConsVioException ("bmpString.getLength()", _bmpString.getLength());
			}

		} else 

		throw new Asn1InvalidChoiceOptionException (_dcBuf, _tag);
	} 

/**
 * Encoder for _organizationName_Type
 */
	public int encode (Asn1BerEncodeBuffer _bEncBuf, boolean _explicit)
		throws Asn1Exception {
		// There is one local per alternative so that each case can cast getElement() and apply its
		// length check.
		Asn1UTF8String utf8String;
		Asn1NumericString numericString;
		Asn1PrintableString printableString;
		Asn1T61String teletexString;
		Asn1IA5String ia5String;
		Asn1UniversalString universalString;
		Asn1BMPString bmpString;

		int _aBits = 0;
		// Each case casts getElement() to the class that decode would create for that id. An
		// element given to the encoding constructor with a mismatched class throws
		// ClassCastException here.
		switch (choiceID) {
		case _UTF8STRING:
			utf8String = (Asn1UTF8String)getElement();
			// The same bound as in decode is checked before anything is written, so an oversized
			// string leaves the buffer unchanged.
			if ((utf8String.getLength()<0)||(utf8String.getLength()>32768)) {
				throw new Asn1ConsVioException ("utf8String.getLength()", utf8String.getLength());
			}
			// Passing true makes the element write its own universal tag, which decode later
			// matches to recover the alternative.
			_aBits += utf8String.encode (_bEncBuf, true);
			break;
		case _NUMERICSTRING:
			numericString = (Asn1NumericString)getElement();
			if ((numericString.getLength()<0)||(numericString.getLength()>32768)) {
				throw new Asn1ConsVioException ("numericString.getLength()", numericString.getLength());
			}
			_aBits += numericString.encode (_bEncBuf, true);
			break;
		case _PRINTABLESTRING:
			printableString = (Asn1PrintableString)getElement();
			if ((printableString.getLength()<0)||(printableString.getLength()>32768)) {
				throw new Asn1ConsVioException ("printableString.getLength()", printableString.getLength());
			}
			_aBits += printableString.encode (_bEncBuf, true);
			break;
		case _TELETEXSTRING:
			teletexString = (Asn1T61String)getElement();
			if ((teletexString.getLength()<0)||(teletexString.getLength()>32768)) {
				throw new Asn1ConsVioException ("teletexString.getLength()", teletexString.getLength());
			}
			_aBits += teletexString.encode (_bEncBuf, true);
			break;
		case _IA5STRING:
			ia5String = (Asn1IA5String)getElement();
			if ((ia5String.getLength()<0)||(ia5String.getLength()>32768)) {
				throw new Asn1ConsVioException ("ia5String.getLength()", ia5String.getLength());
			}
			_aBits += ia5String.encode (_bEncBuf, true);
			break;
		case _UNIVERSALSTRING:
			universalString = (Asn1UniversalString)getElement();
			if ((universalString.getLength()<0)||(universalString.getLength()>32768)) {
				throw new Asn1ConsVioException ("universalString.getLength()", universalString.getLength());
			}
			_aBits += universalString.encode (_bEncBuf, true);
			break;
		case _BMPSTRING:
			bmpString = (Asn1BMPString)getElement();
			if ((bmpString.getLength()<0)||(bmpString.getLength()>32768)) {
				throw new Asn1ConsVioException ("bmpString.getLength()", bmpString.getLength());
			}
			_aBits += bmpString.encode (_bEncBuf, true);
			break;
		default:
			// Thrown when no element has been set or when choiceID lies outside 1 to 7.
			throw new Asn1InvalidChoiceOptionException ();
		} 

		// This is 0 plus one element's encoded length, because every other path throws.
		return _aBits;
	} 

}  // _organizationName_Type
