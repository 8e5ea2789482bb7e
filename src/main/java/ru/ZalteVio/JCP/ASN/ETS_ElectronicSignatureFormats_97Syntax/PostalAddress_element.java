/*
 * Represents one line of a PostalAddress as an ASN.1 CHOICE among five string types, identified by
 * the byte constants 1 to 5 kept in choiceID. decode reads the tag and length ahead, rewinds, and
 * hands the bytes to the matching string class, which it stores as the chosen element. encode
 * picks the stored element by choiceID and casts it to that class. Both directions require the
 * string's getLength() value to lie between 1 and 32768. An unknown tag or choice raises
 * Asn1InvalidChoiceOptionException.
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

/**
 * Класс для строки из списка строк PostalAddress
 */
public class PostalAddress_element extends Asn1Choice {

    /**
     * Choice identifiers stored in choiceID by setElement; getElemName and encode switch on them,
     * so each must stay distinct and match its string class.
     */
    public static final byte _UTF8STRING = (byte) 0x1;
    public static final byte _PRINTABLESTRING = (byte) 0x2;
    public static final byte _TELETEXSTRING = (byte) 0x3;
    public static final byte _UNIVERSALSTRING = (byte) 0x4;
    public static final byte _BMPSTRING = (byte) 0x5;

    public PostalAddress_element() {

    }

    /**
     * The element must be of the class that belongs to choiceID, because encode casts getElement()
     * according to choiceID.
     */
    public PostalAddress_element(byte choiceID, Asn1Type element) {

        setElement(choiceID, element);
    }


    /**
     * Returns UNDEFINED for any choiceID outside 1 to 5, including when no alternative has been
     * set.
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
            default:
                return "UNDEFINED";
        }
    }


    /**
     * Each typed setter pairs its value with the right identifier, unlike the two-argument
     * constructor, which trusts the caller.
     */
    public void set_utf8String(Asn1UTF8String _utf8String) {

        setElement(_UTF8STRING, _utf8String);
    }


    public void set_printableString(Asn1PrintableString _printableString) {

        setElement(_PRINTABLESTRING, _printableString);
    }


    public void set_teletexString(Asn1T61String _teletexString) {

        setElement(_TELETEXSTRING, _teletexString);
    }


    public void set_universalString(Asn1UniversalString _universalString) {

        setElement(_UNIVERSALSTRING, _universalString);
    }


    public void set_bmpString(Asn1BMPString _bmpString) {

        setElement(_BMPSTRING, _bmpString);
    }


    public void decode(Asn1BerDecodeBuffer _buf, boolean as_explicit, int implLength)
            throws Asn1Exception, IOException {

        Asn1Tag _curTag = new Asn1Tag();
        // The mark lets reset rewind after decodeTagAndLength has consumed the tag and length only
        // to choose the alternative.
        _buf.mark(8);
        int _elmLength = _buf.decodeTagAndLength(_curTag);

        if (_curTag.equals((short) 0x0, (short) 0x0, (short) 0xC)) {
            // Rewinding is needed because the string is decoded with as_explicit true and so reads
            // its own tag and length again.
            _buf.reset();
            Asn1UTF8String _utf8String = new Asn1UTF8String();
            // setElement comes before decoding so that element refers to the new string; if
            // decoding throws, the choice is already set to this alternative.
            setElement(_UTF8STRING, _utf8String);
            element.decode(_buf, true, _elmLength);
            // Checked after decoding, when the length is known; for example, a zero-length
            // UTF8String decodes here and is then rejected with Asn1ConsVioException.
            if ((_utf8String.getLength() < 1)
                    || (_utf8String.getLength() > 32768))
                throw new Asn1ConsVioException("utf8String.getLength()", _utf8String.getLength());
        } else if (_curTag.equals((short) 0x0, (short) 0x0, (short) 0x13)) {
            // The remaining branches repeat the same rewind, set, decode and 1 to 32768 check for
            // their own tag and string class.
            _buf.reset();
            Asn1PrintableString _printableString = new Asn1PrintableString();
            setElement(_PRINTABLESTRING, _printableString);
            element.decode(_buf, true, _elmLength);
            if ((_printableString.getLength() < 1)
                    || (_printableString.getLength() > 32768))
                throw new Asn1ConsVioException("printableString.getLength()", _printableString.getLength());
        } else if (_curTag.equals((short) 0x0, (short) 0x0, (short) 0x14)) {
            _buf.reset();
            Asn1T61String _teletexString = new Asn1T61String();
            setElement(_TELETEXSTRING, _teletexString);
            element.decode(_buf, true, _elmLength);
            if ((_teletexString.getLength() < 1)
                    || (_teletexString.getLength() > 32768))
                throw new Asn1ConsVioException("teletexString.getLength()", _teletexString.getLength());
        } else if (_curTag.equals((short) 0x0, (short) 0x0, (short) 0x1C)) {
            _buf.reset();
            Asn1UniversalString _universalString = new Asn1UniversalString();
            setElement(_UNIVERSALSTRING, _universalString);
            element.decode(_buf, true, _elmLength);
            if ((_universalString.getLength() < 1)
                    || (_universalString.getLength() > 32768))
                throw new Asn1ConsVioException("universalString.getLength()", _universalString.getLength());
        } else if (_curTag.equals((short) 0x0, (short) 0x0, (short) 0x1E)) {
            _buf.reset();
            Asn1BMPString _bmpString = new Asn1BMPString();
            setElement(_BMPSTRING, _bmpString);
            element.decode(_buf, true, _elmLength);
            if ((_bmpString.getLength() < 1)
                    || (_bmpString.getLength() > 32768))
                throw new Asn1ConsVioException("bmpString.getLength()", _bmpString.getLength());
        } else {
            // Any tag other than the five string tags is not an alternative of this choice; the
            // tag already read is handed to the exception.
            throw new Asn1InvalidChoiceOptionException(_buf, _curTag);
        }
    }

    public int encode(Asn1BerEncodeBuffer _buf, boolean as_explicit)
            throws Asn1Exception {
        int _totalSize = 0;

        // choiceID decides both the cast and the length check, so it must agree with the class of
        // the stored element.
        switch (choiceID) {
            case _UTF8STRING:
                Asn1UTF8String _utf8String = (Asn1UTF8String) getElement();
                // The same 1 to 32768 bound as in decode is checked before the string writes any
                // bytes.
                if ((_utf8String.getLength() < 1)
                        || (_utf8String.getLength() > 32768))
                    throw new Asn1ConsVioException("utf8String.getLength()", _utf8String.getLength());

                _totalSize += _utf8String.encode(_buf, true);
                break;
            case _PRINTABLESTRING:
                Asn1PrintableString _printableString = (Asn1PrintableString) getElement();
                if ((_printableString.getLength() < 1)
                        || (_printableString.getLength() > 32768))
                    throw new Asn1ConsVioException("printableString.getLength()", _printableString.getLength());

                _totalSize += _printableString.encode(_buf, true);
                break;
            case _TELETEXSTRING:
                Asn1T61String _teletexString = (Asn1T61String) getElement();
                if ((_teletexString.getLength() < 1)
                        || (_teletexString.getLength() > 32768))
                    throw new Asn1ConsVioException("teletexString.getLength()", _teletexString.getLength());

                _totalSize += _teletexString.encode(_buf, true);
                break;
            case _UNIVERSALSTRING:
                Asn1UniversalString _universalString = (Asn1UniversalString) getElement();
                if ((_universalString.getLength() < 1)
                        || (_universalString.getLength() > 32768))
                    throw new Asn1ConsVioException("universalString.getLength()", _universalString.getLength());

                _totalSize += _universalString.encode(_buf, true);
                break;
            case _BMPSTRING:
                Asn1BMPString _bmpString = (Asn1BMPString) getElement();
                if ((_bmpString.getLength() < 1)
                        || (_bmpString.getLength() > 32768))
                    throw new Asn1ConsVioException("bmpString.getLength()", _bmpString.getLength());

                _totalSize += _bmpString.encode(_buf, true);
                break;
            default:
                // Reached when no alternative has been set or choiceID is outside 1 to 5.
                throw new Asn1InvalidChoiceOptionException();
        }


        // No outer tag is added whatever as_explicit says, because a CHOICE is encoded as its
        // chosen alternative with that alternative's own tag.
        return _totalSize;
    }

}
