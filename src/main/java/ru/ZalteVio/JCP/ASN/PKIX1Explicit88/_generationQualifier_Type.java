/*
 * Reads and writes one ASN.1 value that may be any of seven string types, each limited to a
 * getLength() between 0 and 32768. When decoding, the incoming tag selects a string class, which
 * is registered with its option ID through setElement and then decodes its own bytes. When
 * encoding, the stored choiceID selects a branch that casts getElement() to the matching class and
 * encodes it. The same option IDs are used by the constructors, setters, getElemName, decode and
 * encode, so an ID and its element must always correspond. Both directions enforce the length
 * range.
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
 * Класс для кодирования/декодирования последовательностей
 * 
 * Последовательность:
 * <pre>
 *    _generationQualifier_Type ::= CHOICE {
 *       utf8String      UTF8String (SIZE(0..32768)),
 *       numericString   NumericString (SIZE(0..32768)),
 *       printableString PrintableString (SIZE(0..32768)),
 *       teletexString   TeletexString (SIZE(0..32768)),
 *       ia5String       IA5String (SIZE(0..32768)),
 *       universalString UniversalString (SIZE(0..32768)),
 *       bmpString       BMPString (SIZE(0..32768))}
 * </pre>
 * 
 */

public class _generationQualifier_Type extends Asn1Choice {

  /**
   *  CHOICE option identifiers
   */
  public static final byte _UTF8STRING = 1;

  public static final byte _NUMERICSTRING = 2;

  public static final byte _PRINTABLESTRING = 3;

  public static final byte _TELETEXSTRING = 4;

  public static final byte _IA5STRING = 5;

  public static final byte _UNIVERSALSTRING = 6;

  public static final byte _BMPSTRING = 7;

  /**
   *  Constructors
   */
  public _generationQualifier_Type()
  {
  }

  /**
   * Does not check that obj is of the class that id names. A mismatch surfaces only as a
   * ClassCastException when encode casts the element.
   */
  public _generationQualifier_Type (byte id, Asn1Type obj)
  {
    setElement (id, obj);
  }

  /**
   *  Sets/Gets methods
   */
  public String getElemName()
  {
    // Gives the CHOICE field name for the current choiceID. Any ID other than 1..7 yields
    // "UNDEFINED".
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
   * Each setter records its value under a fixed option ID and overwrites the previous choice. The
   * 0..32768 length rule is enforced only later, in encode.
   */
  public void set_utf8String(Asn1UTF8String value)
  {
    setElement (_UTF8STRING, value);
  }

  public void set_numericString(Asn1NumericString value)
  {
    setElement (_NUMERICSTRING, value);
  }

  public void set_printableString(Asn1PrintableString value)
  {
    setElement (_PRINTABLESTRING, value);
  }

  public void set_teletexString(Asn1T61String value)
  {
    setElement (_TELETEXSTRING, value);
  }

  public void set_ia5String(Asn1IA5String value)
  {
    setElement (_IA5STRING, value);
  }

  public void set_universalString(Asn1UniversalString value)
  {
    setElement (_UNIVERSALSTRING, value);
  }

  public void set_bmpString(Asn1BMPString value)
  {
    setElement (_BMPSTRING, value);
  }

  /**
   *  BER Encoder/Decoder methods
   */
  public void decode(Asn1BerDecodeBuffer __asn1Buffer, boolean explicit,
                     int implLen)
                     throws  Asn1Exception, IOException
  {
    // Neither explicit nor implLen is used. The alternative is chosen entirely from the tag found
    // in the buffer.
    Asn1Tag tag = new  Asn1Tag();

    // peek at the tag to select the CHOICE alternative, then rewind
    __asn1Buffer.mark(8);
    // Decodes the tag and length ahead of time to decide the branch. The length is then passed
    // through to the element's decode as len.
    int len = __asn1Buffer.decodeTagAndLength(tag);

    // Matches class 0, form 0 and a single tag number. The seven numbers are distinct, so at most
    // one branch applies.
    if (tag.equals((short)0, (short)0, 12))
    {
      // Returns to the mark so that the element, decoding with explicit true, can read its own tag
      // and length. Skipping this would misalign the read.
      __asn1Buffer.reset();
      Asn1UTF8String __utf8String = new  Asn1UTF8String();
      // setElement runs before decode. A failed decode or length check therefore leaves this
      // choice set to this option with an incomplete element.
      setElement (_UTF8STRING, __utf8String);
      __utf8String.decode (__asn1Buffer, true, len);
      // The length is checked after the string is fully read. For example, 32768 is accepted, but
      // 32769 raises Asn1ConsVioException with that length.
      if (__utf8String.getLength() < 0 || __utf8String.getLength() > 32768)
        throw new Asn1ConsVioException("utf8String.getLength()", __utf8String.getLength());
    }
    else if (tag.equals((short)0, (short)0, 18))
    {
      __asn1Buffer.reset();
      Asn1NumericString __numericString = new  Asn1NumericString();
      setElement (_NUMERICSTRING, __numericString);
      __numericString.decode (__asn1Buffer, true, len);
      if (__numericString.getLength() < 0 || __numericString.getLength() > 32768)
        throw new Asn1ConsVioException("numericString.getLength()", __numericString.getLength());
    }
    else if (tag.equals((short)0, (short)0, 19))
    {
      __asn1Buffer.reset();
      Asn1PrintableString __printableString = new  Asn1PrintableString();
      setElement (_PRINTABLESTRING, __printableString);
      __printableString.decode (__asn1Buffer, true, len);
      if (__printableString.getLength() < 0 || __printableString.getLength() > 32768)
        throw new Asn1ConsVioException("printableString.getLength()", __printableString.getLength());
    }
    else if (tag.equals((short)0, (short)0, 20))
    {
      __asn1Buffer.reset();
      Asn1T61String __teletexString = new  Asn1T61String();
      setElement (_TELETEXSTRING, __teletexString);
      __teletexString.decode (__asn1Buffer, true, len);
      if (__teletexString.getLength() < 0 || __teletexString.getLength() > 32768)
        throw new Asn1ConsVioException("teletexString.getLength()", __teletexString.getLength());
    }
    else if (tag.equals((short)0, (short)0, 22))
    {
      __asn1Buffer.reset();
      Asn1IA5String __ia5String = new  Asn1IA5String();
      setElement (_IA5STRING, __ia5String);
      __ia5String.decode (__asn1Buffer, true, len);
      if (__ia5String.getLength() < 0 || __ia5String.getLength() > 32768)
        throw new Asn1ConsVioException("ia5String.getLength()", __ia5String.getLength());
    }
    else if (tag.equals((short)0, (short)0, 28))
    {
      __asn1Buffer.reset();
      Asn1UniversalString __universalString = new  Asn1UniversalString();
      setElement (_UNIVERSALSTRING, __universalString);
      __universalString.decode (__asn1Buffer, true, len);
      if (__universalString.getLength() < 0 || __universalString.getLength() > 32768)
        throw new Asn1ConsVioException("universalString.getLength()", __universalString.getLength());
    }
    else if (tag.equals((short)0, (short)0, 30))
    {
      __asn1Buffer.reset();
      Asn1BMPString __bmpString = new  Asn1BMPString();
      setElement (_BMPSTRING, __bmpString);
      __bmpString.decode (__asn1Buffer, true, len);
      if (__bmpString.getLength() < 0 || __bmpString.getLength() > 32768)
        throw new Asn1ConsVioException("bmpString.getLength()", __bmpString.getLength());
    }
    else
    {
      // A tag that matches none of the seven tests, such as a right number with another class or
      // form, throws Asn1InvalidChoiceOptionException. The position is not rewound first.
      throw new Asn1InvalidChoiceOptionException(__asn1Buffer, tag);
    }
  }

  /**
   * The explicit argument is unused. Only the selected element is encoded, with its own tag, and
   * its reported size is returned.
   */
  public int encode (Asn1BerEncodeBuffer bBuf, boolean explicit)
                     throws  Asn1Exception
  {
    int size=0;

    // The branch depends only on choiceID. getElement() must hold the class that ID implies.
    switch (choiceID) {
    case _UTF8STRING:
      {
        // This cast fails if the constructor paired an ID with an element of another class.
        Asn1UTF8String __utf8String = (Asn1UTF8String)getElement();
            // The range is validated before anything reaches bBuf, so an out-of-range string adds
            // no bytes.
            if (__utf8String.getLength() < 0 || __utf8String.getLength() > 32768)
          throw new Asn1ConsVioException("utf8String.getLength()", __utf8String.getLength());
       
        // Only one branch adds to size, so the result is that element's encoded length.
        size += __utf8String.encode (bBuf, true);
       
      }
      break;
    case _NUMERICSTRING:
      {
        Asn1NumericString __numericString = (Asn1NumericString)getElement();
            if (__numericString.getLength() < 0 || __numericString.getLength() > 32768)
          throw new Asn1ConsVioException("numericString.getLength()", __numericString.getLength());
     
        size += __numericString.encode (bBuf, true);
    
      }
      break;
    case _PRINTABLESTRING:
      {
        Asn1PrintableString __printableString = (Asn1PrintableString)getElement();
            if (__printableString.getLength() < 0 || __printableString.getLength() > 32768)
          throw new Asn1ConsVioException("printableString.getLength()", __printableString.getLength());
          
            size += __printableString.encode (bBuf, true);
    
       
      }
      break;
    case _TELETEXSTRING:
      {
        Asn1T61String __teletexString = (Asn1T61String)getElement();
            if (__teletexString.getLength() < 0 || __teletexString.getLength() > 32768)
          throw new Asn1ConsVioException("teletexString.getLength()", __teletexString.getLength());
   
            size += __teletexString.encode (bBuf, true);
       
      }
      break;
    case _IA5STRING:
      {
        Asn1IA5String __ia5String = (Asn1IA5String)getElement();
            if (__ia5String.getLength() < 0 || __ia5String.getLength() > 32768)
          throw new Asn1ConsVioException("ia5String.getLength()", __ia5String.getLength());
       
           size += __ia5String.encode (bBuf, true);
   
       
      }
      break;
    case _UNIVERSALSTRING:
      {
        Asn1UniversalString __universalString = (Asn1UniversalString)getElement();
            if (__universalString.getLength() < 0 || __universalString.getLength() > 32768)
          throw new Asn1ConsVioException("universalString.getLength()", __universalString.getLength());
      
            size += __universalString.encode (bBuf, true);
      
       
      }
      break;
    case _BMPSTRING:
      {
        Asn1BMPString __bmpString = (Asn1BMPString)getElement();
            if (__bmpString.getLength() < 0 || __bmpString.getLength() > 32768)
          throw new Asn1ConsVioException("bmpString.getLength()", __bmpString.getLength());
     
        size += __bmpString.encode (bBuf, true);

      }
      break;
    // Taken when choiceID is not one of the seven option IDs.
    default:
      throw new Asn1InvalidChoiceOptionException();
    }

    // Returns the single branch's byte count. For example, if the element's encode returns 12,
    // this method returns 12.
    return size;
  }
}
